// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

/** A block-space shape (the stand-in keeps one box). */
public final class VoxelShape {
    private final AABB box;

    VoxelShape(AABB box) {
        this.box = box;
    }

    public AABB bounds() { return box; }
}
