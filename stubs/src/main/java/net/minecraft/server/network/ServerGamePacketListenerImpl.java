// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.server.network;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.EngineLog;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection; a kick is recorded and removes the player. */
public class ServerGamePacketListenerImpl {
    private final ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void disconnect(Component reason) {
        EngineLog.record("kick " + player.getGameProfile().name() + ": " + reason.getString());
        player.getServer().getPlayerList().remove(player);
    }
}
