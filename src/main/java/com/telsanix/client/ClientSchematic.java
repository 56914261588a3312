package com.telsanix.client;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** Client-side copy of a schematic: its size and the block states at positions relative to its origin. */
public final class ClientSchematic {
    /**
     * relPos is relative to the schematic origin, so the caller adds the placement position to it.
     */
    public record Entry(BlockPos relPos, BlockState state) {}
    public final int sizeX, sizeY, sizeZ;
    public final List<Entry> blocks;
    /**
     * The size fields and the list are stored as given; nothing checks that entries fall within
     * the size.
     */
    public ClientSchematic(int sx, int sy, int sz, List<Entry> blocks) {
        this.sizeX = sx; this.sizeY = sy; this.sizeZ = sz; this.blocks = blocks;
    }
}
