// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.nbt;

/** A value in NBT data. */
public interface Tag {
    Tag copy();
}
