// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The players online and the operators. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> getPlayers() { return players; }

    public ServerPlayer getPlayerByName(String name) {
        for (ServerPlayer p : players) if (p.getGameProfile().name().equalsIgnoreCase(name)) return p;
        return null;
    }

    public ServerPlayer getPlayer(UUID id) {
        for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public void op(NameAndId who) { ops.add(who.id()); }

    public void deop(NameAndId who) { ops.remove(who.id()); }

    public boolean isOp(NameAndId who) { return ops.contains(who.id()); }

    /** Stand-in only: adds a logged-in player. */
    public void add(ServerPlayer player) {
        players.add(player);
        player.level().addFreshEntity(player);
    }

    /** Stand-in only: removes a player who left or was kicked. */
    public void remove(ServerPlayer player) {
        players.remove(player);
        player.level().removeEntity(player);
    }

    /** Brings a dead player back at the world's spawn point. */
    public ServerPlayer respawn(ServerPlayer player) {
        // Ignores beds and keeps the same object, unlike Minecraft, which builds a new
        // ServerPlayer.
        BlockPos spawn = server.overworld().getRespawnData().globalPos().pos();
        player.respawnAt(spawn);
        return player;
    }
}
