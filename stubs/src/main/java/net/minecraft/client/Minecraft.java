// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.phys.HitResult;

/**
 * The client: the open screen, the local player and level (which see the integrated server's
 * state directly), options and font. The stand-in game (net.minecraft.client.main.Main) fills it.
 */
public class Minecraft {
    /** The gui-scaled size of the stand-in window. */
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;

    private static Minecraft instance;

    public final File gameDirectory;
    public final Font font = new Font();
    public final Options options;
    public final GameRenderer gameRenderer = new GameRenderer();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    public Screen screen;
    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;
    private IntegratedServer singleplayerServer;
    private ClientPacketListener connection;

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        this.options = new Options(this, gameDirectory);
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Opens a screen (null closes it): the old one is removed, the new one laid out. */
    public void setScreen(Screen next) {
        Screen old = this.screen;
        // Unlike the game, opening a screen here does not call KeyMapping.releaseAll(), so held
        // keys and pending clicks survive it.
        if (old != null && old != next) old.removed();
        this.screen = next;
        if (next != null) next.init(GUI_WIDTH, GUI_HEIGHT);
        ScreenListener.changed(old, next);
    }

    public ClientPacketListener getConnection() { return connection; }

    public IntegratedServer getSingleplayerServer() { return singleplayerServer; }

    public RenderBuffers renderBuffers() { return renderBuffers; }

    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }

    /**
     * This is a fixed value; the game reports its measured frame rate.
     */
    public int getFps() { return 60; }

    /** Stand-in only: joins the client to the integrated server's world. */
    public void joinWorld(IntegratedServer server, LocalPlayer player, ClientLevel level, ClientPacketListener connection) {
        this.singleplayerServer = server;
        this.player = player;
        this.level = level;
        this.connection = connection;
    }

    /** Stand-in only: lets the stand-in game print screen changes. */
    public interface ScreenListener {
        void onChange(Screen old, Screen next);

        ScreenListener[] HOLDER = new ScreenListener[1];

        static void changed(Screen old, Screen next) {
            if (HOLDER[0] != null) HOLDER[0].onChange(old, next);
        }
    }
}
