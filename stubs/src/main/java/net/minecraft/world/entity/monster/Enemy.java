// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.entity.monster;

/** Marks a hostile entity. */
public interface Enemy {
}
