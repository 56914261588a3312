// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.item.alchemy;

/** A brewed potion type (none is registered in the stand-in). */
public final class Potion {
}
