// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.entity;

/** A coordinate of a teleport taken as relative. */
public enum Relative {
    X, Y, Z, Y_ROT, X_ROT
}
