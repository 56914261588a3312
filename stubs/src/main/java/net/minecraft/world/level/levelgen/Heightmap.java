// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level.levelgen;

/** Heightmaps: the highest block of a column by some rule. */
public final class Heightmap {
    private Heightmap() {}

    /** The kinds of heightmap (the stand-in counts every non-air block). */
    public enum Types {
        WORLD_SURFACE, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES, OCEAN_FLOOR
    }
}
