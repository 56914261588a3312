// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.EngineLog;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

/**
 * The client's own player. In the stand-in it shares the integrated server player's state, so the
 * client sees the server's changes at once.
 */
public class LocalPlayer extends AbstractClientPlayer {
    private final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, server);
        this.server = server;
    }

    @Override public boolean isCreative() { return server.gameMode() == GameType.CREATIVE; }
    @Override public boolean isSpectator() { return server.gameMode() == GameType.SPECTATOR; }

    /**
     * Logs the text; Minecraft shows it in chat or the action bar.
     */
    @Override public void displayClientMessage(Component message, boolean actionBar) {
        EngineLog.record((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }

    /** Stand-in only: the server player this view shares its state with. */
    public ServerPlayer serverPlayer() { return server; }
}
