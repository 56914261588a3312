// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.network.chat;

/** Text that can be shown. */
public interface FormattedText {
    String getString();
}
