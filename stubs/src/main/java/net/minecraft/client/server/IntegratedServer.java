// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.server;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.players.NameAndId;

/** The singleplayer server run inside the client; its host has operator level 4 (cheats on). */
public class IntegratedServer extends MinecraftServer {
    private final UUID host;

    public IntegratedServer(Path gameDirectory, String worldName, UUID host) {
        super(gameDirectory, worldName);
        this.host = host;
    }

    @Override public boolean isSingleplayer() { return true; }

    @Override public boolean isSingleplayerOwner(NameAndId who) { return who.id().equals(host); }

    @Override public PermissionLevel getProfilePermissions(NameAndId who) {
        if (who.id().equals(host)) return PermissionLevel.OWNERS;
        return getPlayerList().isOp(who) ? PermissionLevel.GAMEMASTERS : PermissionLevel.ALL;
    }
}
