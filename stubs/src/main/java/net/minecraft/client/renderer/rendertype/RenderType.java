// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.renderer.rendertype;

/** A kind of world geometry (lines, solid blocks, ...), known here only by name. */
public class RenderType {
    private final String name;

    protected RenderType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
