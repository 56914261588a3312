// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level;

/** A readable world. */
public interface LevelReader extends BlockGetter {
}
