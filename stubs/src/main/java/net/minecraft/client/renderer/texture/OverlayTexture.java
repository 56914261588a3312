// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.renderer.texture;

/** The hurt/flash overlay of entity and block rendering. */
public class OverlayTexture {
    /** Packed overlay coordinates meaning "no overlay" (u 0, v 10). */
    public static final int NO_OVERLAY = 10 << 16;
}
