// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.renderer.rendertype;

/** The game's render types that the mod uses. */
public final class RenderTypes {
    public static final RenderType LINES = new RenderType("lines");

    private RenderTypes() {}
}
