/*
 * Turns schematic NBT into a ClientSchematic of non-air block states with positions and bounds.
 * parse picks the Litematica reader when a Regions tag exists and the vanilla structure reader
 * otherwise. Both resolve palette entries through the client level's block registry. Litematica
 * regions hold bit-packed palette indices that extract unpacks at a width from ceilLog2, while
 * vanilla files list each block with an explicit position.
 */
package com.telsanix.client;

import com.telsanix.server.LitematicaParser;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class ClientSchematicParser {
    private ClientSchematicParser() {}

    public static ClientSchematic parse(CompoundTag root) {
        // Without a loaded client level there is no block registry to resolve palette names, so an
        // empty schematic is returned instead.
        if (Minecraft.getInstance().level == null) return empty();
        HolderLookup.RegistryLookup<Block> lookup = Minecraft.getInstance().level.registryAccess()
                .lookupOrThrow(Registries.BLOCK);
        if (root.contains("Regions")) return parseLitematic(root, lookup);
        return parseVanilla(root, lookup);
    }

    private static ClientSchematic empty() {
        return new ClientSchematic(0, 0, 0, List.of());
    }

    private static ClientSchematic parseLitematic(CompoundTag root, HolderLookup.RegistryLookup<Block> lookup) {
        CompoundTag regions = root.getCompoundOrEmpty("Regions");
        List<ClientSchematic.Entry> all = new ArrayList<>();
        int maxX = 0, maxY = 0, maxZ = 0;

        for (String name : regions.keySet()) {
            CompoundTag region = regions.getCompoundOrEmpty(name);
            CompoundTag sizeTag = region.getCompoundOrEmpty("Size");
            // Sizes are taken as absolute values, so a region with a negative size still yields a
            // positive block count.
            int sizeX = Math.abs(sizeTag.getIntOr("x", 0));
            int sizeY = Math.abs(sizeTag.getIntOr("y", 0));
            int sizeZ = Math.abs(sizeTag.getIntOr("z", 0));
            if (sizeX == 0 || sizeY == 0 || sizeZ == 0) continue;

            ListTag paletteTag = region.getListOrEmpty("BlockStatePalette");
            List<BlockState> palette = new ArrayList<>(paletteTag.size());
            for (int i = 0; i < paletteTag.size(); i++) {
                CompoundTag entry = paletteTag.getCompoundOrEmpty(i);
                BlockState s;
                try {
                    // A palette entry that fails to resolve becomes air, which keeps later indices
                    // aligned and is skipped when blocks are placed.
                    s = NbtUtils.readBlockState(lookup, entry);
                } catch (Throwable t) {
                    s = Blocks.AIR.defaultBlockState();
                }
                palette.add(s);
            }
            if (palette.isEmpty()) continue;

            long[] data = region.getLongArray("BlockStates").orElse(new long[0]);
            if (data.length == 0) continue;

            // Width is at least two bits; for example a 5-entry palette gives ceilLog2(5) = 3
            // bits, and a 1-entry palette gives 2.
            int bits = Math.max(2, ceilLog2(palette.size()));
            long total = (long) sizeX * sizeY * sizeZ;
            // Counts how many whole entries the long array can hold, so a short array limits
            // reading instead of running past its end.
            long packed = Math.min((long) data.length * 64L / bits, Integer.MAX_VALUE);
            long limit = Math.min(total, packed);
            long layer = (long) sizeX * sizeZ;
            int cornerX = LitematicaParser.corner(region, "x");
            int cornerY = LitematicaParser.corner(region, "y");
            int cornerZ = LitematicaParser.corner(region, "z");
            for (long i = 0; i < limit; i++) {
                int p = extract(data, (int) i, bits);
                if (p < 0 || p >= palette.size()) continue;
                BlockState s = palette.get(p);
                if (s.isAir()) continue;
                // Index order is x fastest, then z, then y; with sizeX 4 and sizeZ 3 the layer is
                // 12, so i = 17 gives y 1, rem 5, z 1, x 1.
                int y = (int) (i / layer);
                long rem = i % layer;
                int z = (int) (rem / sizeX);
                int x = (int) (rem % sizeX);
                all.add(new ClientSchematic.Entry(new BlockPos(cornerX + x, cornerY + y, cornerZ + z), s));
            }
            // Positions are moved by each region's corner, as the server places them, and the
            // bounds reach the farthest region on each axis.
            maxX = Math.max(maxX, cornerX + sizeX);
            maxY = Math.max(maxY, cornerY + sizeY);
            maxZ = Math.max(maxZ, cornerZ + sizeZ);
        }
        // Bounds start at zero, so a file whose regions are all skipped yields a 0x0x0 schematic
        // with no entries.
        return new ClientSchematic(maxX, maxY, maxZ, all);
    }

    private static ClientSchematic parseVanilla(CompoundTag root, HolderLookup.RegistryLookup<Block> lookup) {
        ListTag sizeTag = root.getListOrEmpty("size");
        // Each missing size component defaults to zero.
        int sizeX = sizeTag.size() > 0 ? sizeTag.getInt(0).orElse(0) : 0;
        int sizeY = sizeTag.size() > 1 ? sizeTag.getInt(1).orElse(0) : 0;
        int sizeZ = sizeTag.size() > 2 ? sizeTag.getInt(2).orElse(0) : 0;

        ListTag paletteTag = root.getListOrEmpty("palette");
        List<BlockState> palette = new ArrayList<>(paletteTag.size());
        for (int i = 0; i < paletteTag.size(); i++) {
            CompoundTag entry = paletteTag.getCompoundOrEmpty(i);
            BlockState s;
            try {
                s = NbtUtils.readBlockState(lookup, entry);
            } catch (Throwable t) {
                s = Blocks.AIR.defaultBlockState();
            }
            palette.add(s);
        }

        ListTag blocks = root.getListOrEmpty("blocks");
        List<ClientSchematic.Entry> all = new ArrayList<>(blocks.size());
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag e = blocks.getCompoundOrEmpty(i);
            int state = e.getIntOr("state", -1);
            // Blocks with a missing or out-of-range state index are dropped instead of failing the
            // whole read.
            if (state < 0 || state >= palette.size()) continue;
            BlockState s = palette.get(state);
            if (s.isAir()) continue;
            ListTag posTag = e.getListOrEmpty("pos");
            // Positions with fewer than three values are skipped; the coordinates are used as
            // stored, with no offset.
            if (posTag.size() < 3) continue;
            int x = posTag.getInt(0).orElse(0);
            int y = posTag.getInt(1).orElse(0);
            int z = posTag.getInt(2).orElse(0);
            all.add(new ClientSchematic.Entry(new BlockPos(x, y, z), s));
        }
        return new ClientSchematic(sizeX, sizeY, sizeZ, all);
    }

    // Reads one bit-packed palette index; an entry may span two adjacent longs.
    private static int extract(long[] data, int blockIndex, int bits) {
        long mask = (1L << bits) - 1L;
        // With 3 bits, index 21 starts at bit 63, so startLong is 0, endLong is 1 and the value
        // spans both longs.
        long startBit = (long) blockIndex * bits;
        int startLong = (int) (startBit / 64);
        int endLong = (int) ((startBit + bits - 1) / 64);
        int startOffset = (int) (startBit & 63);
        // Reading past the array returns index 0 instead of throwing.
        if (startLong >= data.length) return 0;
        if (startLong == endLong) {
            return (int) ((data[startLong] >>> startOffset) & mask);
        }
        if (endLong >= data.length) return 0;
        int endOffset = 64 - startOffset;
        // The low part comes from the top of the first long and the rest from the bottom of the
        // next, shifted up by the bits already taken.
        long joined = (data[startLong] >>> startOffset) | (data[endLong] << endOffset);
        return (int) (joined & mask);
    }

    private static int ceilLog2(int n) {
        int log = 0;
        // Decrementing first makes exact powers of two exact, so 4 gives 2 and 5 gives 3; the
        // result is never below 1.
        n--;
        while (n > 0) { n >>= 1; log++; }
        return Math.max(1, log);
    }
}
