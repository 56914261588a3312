// Stand-in for the host game (stubs/): a plain replacement for NeoForge's class, not its code.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

/**
 * Posted around the drawing of each HUD layer. (The game's constructors also take the frame's
 * DeltaTracker and the GuiLayer; the stand-in has neither.)
 */
public abstract class RenderGuiLayerEvent extends Event {
    private final GuiGraphics guiGraphics;
    private final Identifier name;

    protected RenderGuiLayerEvent(GuiGraphics guiGraphics, Identifier name) {
        this.guiGraphics = guiGraphics;
        this.name = name;
    }

    public GuiGraphics getGuiGraphics() { return guiGraphics; }

    public Identifier getName() { return name; }

    /** After the layer named {@link #getName()} was drawn. */
    public static class Post extends RenderGuiLayerEvent {
        public Post(GuiGraphics guiGraphics, Identifier name) {
            super(guiGraphics, name);
        }
    }
}
