// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.util;

/** The one value of a marker component. */
public enum Unit {
    INSTANCE
}
