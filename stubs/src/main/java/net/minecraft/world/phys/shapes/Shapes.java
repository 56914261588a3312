// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

/** Builds shapes. */
public final class Shapes {
    private Shapes() {}

    public static VoxelShape create(AABB box) { return new VoxelShape(box); }
}
