// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world;

/** A hand. */
public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
