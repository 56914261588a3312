/*
 * Places the blocks of a schematic NBT tree into a server level. place walks the Regions compound
 * twice: first to find the X/Z box that holds every region, then to place each region through
 * placeRegion, summing the counts. placeRegion decodes the region's palette and its bit-packed
 * BlockStates array. It locates each cell from the region's lowest corner (corner), turns it
 * inside the shared box (rotate), and sets the rotated state at origin plus that offset. Air cells
 * are skipped and not counted.
 */
package com.telsanix.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

public final class LitematicaParser {
    private LitematicaParser() {}

    public static int place(ServerPlayer player, ServerLevel level, CompoundTag root) {
        // The origin is the block the player stands in, with no rotation.
        return place(level, root, player.blockPosition(), Rotation.NONE);
    }

    public static int place(ServerLevel level, CompoundTag root, BlockPos origin, Rotation rotation) {
        HolderLookup.RegistryLookup<Block> blockLookup = level.registryAccess().lookupOrThrow(Registries.BLOCK);
        CompoundTag regions = root.getCompoundOrEmpty("Regions");
        // The regions turn together, inside the box that holds them all.
        int boxX = 0, boxZ = 0;
        for (String regionName : regions.keySet()) {
            CompoundTag region = regions.getCompoundOrEmpty(regionName);
            // Each axis ends at the furthest region end, starting from 0; e.g. a region at x=5
            // with size -3 has corner 3 and ends at 3+3=6, so boxX is at least 6. Y is not tracked
            // because every rotation keeps Y.
            boxX = Math.max(boxX, corner(region, "x") + Math.abs(region.getCompoundOrEmpty("Size").getIntOr("x", 0)));
            boxZ = Math.max(boxZ, corner(region, "z") + Math.abs(region.getCompoundOrEmpty("Size").getIntOr("z", 0)));
        }
        int placed = 0;
        for (String regionName : regions.keySet()) {
            CompoundTag region = regions.getCompoundOrEmpty(regionName);
            placed += placeRegion(level, blockLookup, region, origin, rotation, boxX, boxZ);
        }
        return placed;
    }

    /**
     * The region's lowest corner on one axis, relative to the schematic's origin: its position,
     * moved back by the extent of a negative size.
     */
    public static int corner(CompoundTag region, String axis) {
        int size = region.getCompoundOrEmpty("Size").getIntOr(axis, 0);
        // Example: position 5 and size -3 give 5 + (-3 + 1) = 3, so the region covers 3, 4 and 5;
        // a zero or positive size leaves the position unchanged.
        return region.getCompoundOrEmpty("Position").getIntOr(axis, 0) + (size < 0 ? size + 1 : 0);
    }

    private static int placeRegion(ServerLevel level, HolderLookup.RegistryLookup<Block> blockLookup, CompoundTag region, BlockPos origin, Rotation rotation, int boxX, int boxZ) {
        CompoundTag sizeTag = region.getCompoundOrEmpty("Size");
        int sizeX = sizeTag.getIntOr("x", 0);
        int sizeY = sizeTag.getIntOr("y", 0);
        int sizeZ = sizeTag.getIntOr("z", 0);

        // A negative size marks the region's extent direction, which corner() applies; iteration
        // always runs from 0 to the absolute size.
        int absX = Math.abs(sizeX);
        int absY = Math.abs(sizeY);
        int absZ = Math.abs(sizeZ);
        int cornerX = corner(region, "x"), cornerY = corner(region, "y"), cornerZ = corner(region, "z");

        ListTag paletteTag = region.getListOrEmpty("BlockStatePalette");
        List<BlockState> palette = new ArrayList<>(paletteTag.size());
        // A palette entry that fails to read becomes air rather than being dropped, so every index
        // stored in BlockStates still points at the right slot, and the loop below skips it.
        for (int i = 0; i < paletteTag.size(); i++) {
            CompoundTag entry = paletteTag.getCompoundOrEmpty(i);
            BlockState state;
            try {
                state = NbtUtils.readBlockState(blockLookup, entry);
            } catch (Throwable t) {
                state = Blocks.AIR.defaultBlockState();
            }
            palette.add(state);
        }
        if (palette.isEmpty()) return 0;

        long[] blockStates = region.getLongArray("BlockStates").orElse(new long[0]);
        if (blockStates.length == 0) return 0;

        // Bits per cell are ceil(log2(palette size)), but at least 2; e.g. 5 entries need 3 bits,
        // 20 need 5, and 1 or 2 entries still use 2.
        int bitsPerBlock = Math.max(2, Mth.ceilLog2(palette.size()));
        int totalBlocks = absX * absY * absZ;
        int placed = 0;
        for (int y = 0; y < absY; y++) {
            for (int z = 0; z < absZ; z++) {
                for (int x = 0; x < absX; x++) {
                    // Cells are packed Y first, then Z, then X; e.g. with absX=3 and absZ=2, cell
                    // (x=1, y=1, z=1) is 1*6 + 1*3 + 1 = 10.
                    int blockIndex = (y * absX * absZ) + (z * absX) + x;
                    if (blockIndex >= totalBlocks) continue;
                    int paletteIndex = extractIndex(blockStates, blockIndex, bitsPerBlock);
                    if (paletteIndex < 0 || paletteIndex >= palette.size()) continue;
                    BlockState state = palette.get(paletteIndex);
                    if (state.isAir()) continue;

                    // Turning inside the shared box rather than the region's own size keeps
                    // regions in their places relative to one another.
                    BlockPos rel = rotate(new BlockPos(cornerX + x, cornerY + y, cornerZ + z), boxX, boxZ, rotation);
                    BlockPos worldPos = origin.offset(rel);
                    // The state is rotated too, so directional blocks face the new way; flag 2
                    // sends the change to clients without neighbour updates.
                    BlockState rotated = state.rotate(rotation);
                    level.setBlock(worldPos, rotated, 2);
                    placed++;
                }
            }
        }
        return placed;
    }

    /** Transform a relative block position by the given rotation around the schematic size. */
    private static BlockPos rotate(BlockPos rel, int sizeX, int sizeZ, Rotation rotation) {
        return switch (rotation) {
            case NONE -> rel;
            // With box depth sizeZ=4, (x=1, z=0) becomes (4-1-0, 1) = (3, 1): old Z becomes new X
            // counted from the far edge, old X becomes new Z.
            case CLOCKWISE_90 -> new BlockPos(sizeZ - 1 - rel.getZ(), rel.getY(), rel.getX());
            case CLOCKWISE_180 -> new BlockPos(sizeX - 1 - rel.getX(), rel.getY(), sizeZ - 1 - rel.getZ());
            case COUNTERCLOCKWISE_90 -> new BlockPos(rel.getZ(), rel.getY(), sizeX - 1 - rel.getX());
        };
    }

    private static int extractIndex(long[] data, int blockIndex, int bitsPerBlock) {
        long mask = (1L << bitsPerBlock) - 1L;
        long startBit = (long) blockIndex * bitsPerBlock;
        int startLong = (int) (startBit / 64L);
        // The two differ when a value crosses a 64-bit boundary; e.g. 5 bits at index 12 start at
        // bit 60, so bits 60-63 lie in long 0 and bit 64 in long 1.
        int endLong = (int) ((startBit + bitsPerBlock - 1L) / 64L);
        int startOffset = (int) (startBit & 63L);
        // Positions past the array yield 0, a valid palette index, instead of throwing.
        if (startLong >= data.length) return 0;
        if (startLong == endLong) {
            return (int) ((data[startLong] >>> startOffset) & mask);
        }
        if (endLong >= data.length) return 0;
        int endOffset = 64 - startOffset;
        // The first long supplies the low bits and the next long, shifted up by the bits already
        // taken, the rest; in the example endOffset is 4, so bit 0 of long 1 lands at bit 4 before
        // masking.
        return (int) (((data[startLong] >>> startOffset) | (data[endLong] << endOffset)) & mask);
    }

    private static final class Mth {
        static int ceilLog2(int n) {
            int log = 0;
            // Decrementing first makes powers of two exact: n=4 gives 2 and n=5 gives 3; n of 1 or
            // less gives 0, which the return raises to 1.
            n--;
            while (n > 0) {
                n >>= 1;
                log++;
            }
            return Math.max(1, log);
        }
    }
}
