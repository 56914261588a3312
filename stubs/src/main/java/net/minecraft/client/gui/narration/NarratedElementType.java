// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.gui.narration;

/** The kinds of text a narrated element gives. */
public enum NarratedElementType {
    TITLE,
    POSITION,
    HINT,
    USAGE
}
