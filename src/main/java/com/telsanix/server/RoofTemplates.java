/*
 * Builds roofs by writing blocks straight into a ServerLevel, one shape per template id, and
 * reports how many block writes were made. `build` picks a private generator, and each generator
 * draws its shape from the rectangle and base height it is given. The generators share `block` and
 * `stairs`, which turn registry ids into block states. Every write uses flag 2, which sends the
 * change to clients without neighbour block updates, so roof blocks do not react to each other
 * while the roof is being built.
 */
package com.telsanix.server;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Roof shape generators. Each builds a roof one block above y2 over x1..x2, z1..z2. */
public final class RoofTemplates {

    public record Template(String id, String label, String description) {}

    /**
     * Ids here must match the case labels in `build`; an id that is listed but has no case is
     * built as a flat roof.
     */
    public static final List<Template> ALL = List.of(
            new Template("flat", "Flat", "Single layer of picked block on top"),
            new Template("flat_double", "Flat + cornice", "Layer + slab cornice around edge"),
            new Template("pitched_oak", "Pitched (oak stairs)", "Two-sided pitched roof using oak stairs"),
            new Template("pitched_dark", "Pitched (dark oak)", "Two-sided pitched roof in dark oak"),
            new Template("pitched_brick", "Pitched (brick)", "Two-sided pitched roof in bricks"),
            new Template("hipped", "Hipped (4-sided)", "Pyramid-like 4-sided roof of cobblestone slabs"),
            new Template("dome", "Dome", "Approximated dome of smooth stone slabs")
    );

    private RoofTemplates() {}

    /**
     * Every generator gets y2 + 1, so the roof starts on the layer above the walls. The return
     * value counts `setBlock` calls, including blocks that were already there.
     */
    public static int build(String tplId, ServerLevel level, BlockState picked,
                            int x1, int x2, int y2, int z1, int z2) {
        return switch (tplId) {
            case "flat" -> flat(level, picked, x1, x2, y2 + 1, z1, z2);
            case "flat_double" -> flatCornice(level, picked, x1, x2, y2 + 1, z1, z2);
            case "pitched_oak" -> pitched(level, "minecraft:oak_stairs", "minecraft:oak_planks", x1, x2, y2 + 1, z1, z2);
            case "pitched_dark" -> pitched(level, "minecraft:dark_oak_stairs", "minecraft:dark_oak_planks", x1, x2, y2 + 1, z1, z2);
            case "pitched_brick" -> pitched(level, "minecraft:brick_stairs", "minecraft:bricks", x1, x2, y2 + 1, z1, z2);
            case "hipped" -> hipped(level, x1, x2, y2 + 1, z1, z2);
            case "dome" -> dome(level, x1, x2, y2 + 1, z1, z2);
            // Unknown or empty ids fall back to the flat roof in the picked block.
            default -> flat(level, picked, x1, x2, y2 + 1, z1, z2);
        };
    }

    /**
     * Fills the whole rectangle on one layer; for x 0..4 and z 0..2 this is 5 * 3 = 15 blocks.
     */
    private static int flat(ServerLevel level, BlockState picked, int x1, int x2, int y, int z1, int z2) {
        int placed = 0;
        for (int x = x1; x <= x2; x++) for (int z = z1; z <= z2; z++) {
            level.setBlock(new BlockPos(x, y, z), picked, 2);
            placed++;
        }
        return placed;
    }

    /**
     * The cornice is a ring of slabs one layer above the roof and one block outside it. The x loop
     * spans x1-1..x2+1, so it covers the four corners, and the z loop stays inside z1..z2 so the
     * corners are not written twice. For a 5 by 3 roof: 15 + 7*2 + 3*2 = 35.
     */
    private static int flatCornice(ServerLevel level, BlockState picked, int x1, int x2, int y, int z1, int z2) {
        int placed = flat(level, picked, x1, x2, y, z1, z2);
        BlockState slab = block("minecraft:smooth_stone_slab");
        for (int x = x1 - 1; x <= x2 + 1; x++) {
            level.setBlock(new BlockPos(x, y + 1, z1 - 1), slab, 2);
            level.setBlock(new BlockPos(x, y + 1, z2 + 1), slab, 2);
            placed += 2;
        }
        for (int z = z1; z <= z2; z++) {
            level.setBlock(new BlockPos(x1 - 1, y + 1, z), slab, 2);
            level.setBlock(new BlockPos(x2 + 1, y + 1, z), slab, 2);
            placed += 2;
        }
        return placed;
    }

    /**
     * The ridge runs along x and both slopes climb from the z edges one block inward per layer.
     * height = depth/2 + 1; with z 0..4 the layers hit z 0 and 4, then 1 and 3, then a single
     * ridge stair at z 2. With an even depth such as z 0..3, the third layer has zNorth 2 > zSouth
     * 1 and places nothing.
     */
    private static int pitched(ServerLevel level, String stairsId, String fillId,
                               int x1, int x2, int yBase, int z1, int z2) {
        int depth = z2 - z1 + 1;
        int height = depth / 2 + 1;
        int placed = 0;
        BlockState fill = block(fillId);
        for (int layer = 0; layer < height; layer++) {
            int inset = layer;
            int zNorth = z1 + inset;
            int zSouth = z2 - inset;
            int y = yBase + layer;
            for (int x = x1; x <= x2; x++) {
                if (zNorth <= zSouth) {
                    // North edge: stairs facing south.
                    level.setBlock(new BlockPos(x, y, zNorth), stairs(stairsId, "south"), 2);
                    placed++;
                    if (zNorth != zSouth) {
                        // South edge: stairs facing north.
                        level.setBlock(new BlockPos(x, y, zSouth), stairs(stairsId, "north"), 2);
                        placed++;
                    }
                    // Gable ends are filled below the ridge.
                    for (int zi = zNorth + 1; zi < zSouth; zi++) {
                        // Fill goes only into the two end columns between the slopes and never on
                        // the top layer, which closes the gable triangles.
                        if (layer < height - 1 && (x == x1 || x == x2)) {
                            level.setBlock(new BlockPos(x, y, zi), fill, 2);
                            placed++;
                        }
                    }
                }
            }
        }
        return placed;
    }

    /**
     * Each layer is the outline of a rectangle shrunk by one block on every side. The loop stops
     * early once the rectangle is empty. For 5 by 3: height 2, with a 12-block ring and then a
     * 3-block row, 15 in all.
     */
    private static int hipped(ServerLevel level, int x1, int x2, int yBase, int z1, int z2) {
        BlockState slab = block("minecraft:cobblestone_slab");
        int placed = 0;
        int width = x2 - x1 + 1;
        int depth = z2 - z1 + 1;
        int height = Math.min(width, depth) / 2 + 1;
        for (int ly = 0; ly < height; ly++) {
            int inset = ly;
            int xa = x1 + inset;
            int xb = x2 - inset;
            int za = z1 + inset;
            int zb = z2 - inset;
            if (xa > xb || za > zb) break;
            int y = yBase + ly;
            for (int x = xa; x <= xb; x++) {
                for (int z = za; z <= zb; z++) {
                    if (x == xa || x == xb || z == za || z == zb) {
                        level.setBlock(new BlockPos(x, y, z), slab, 2);
                        placed++;
                    }
                }
            }
        }
        return placed;
    }

    /**
     * Each layer is an elliptical band whose radii shrink by sqrt(1 - (ly/height)^2). For x 0..8,
     * cx = 4 and rx = 4, so height is 4, and layer 2 has radius 4 * 0.866, about 3.46.
     */
    private static int dome(ServerLevel level, int x1, int x2, int yBase, int z1, int z2) {
        BlockState slab = block("minecraft:smooth_stone_slab");
        int placed = 0;
        double cx = (x1 + x2) / 2.0;
        double cz = (z1 + z2) / 2.0;
        double rx = (x2 - x1) / 2.0;
        double rz = (z2 - z1) / 2.0;
        double rMax = Math.min(rx, rz);
        int height = (int) Math.ceil(rMax);
        for (int ly = 0; ly < height; ly++) {
            double fraction = Math.sqrt(1 - Math.pow((double) ly / height, 2));
            double curRx = rx * fraction;
            double curRz = rz * fraction;
            for (int x = (int) Math.floor(cx - curRx); x <= (int) Math.ceil(cx + curRx); x++) {
                for (int z = (int) Math.floor(cz - curRz); z <= (int) Math.ceil(cz + curRz); z++) {
                    // The 0.01 floor keeps the division finite when a radius is zero, as with a
                    // one-block-wide span.
                    double dx = (x - cx) / Math.max(0.01, curRx);
                    double dz = (z - cz) / Math.max(0.01, curRz);
                    double d2 = dx * dx + dz * dz;
                    // Only cells whose normalised squared distance lies between 0.7 and 1.0 are
                    // kept, so each layer is a hollow band rather than a filled disc.
                    if (d2 > 1.0 || d2 < 0.7) continue;
                    level.setBlock(new BlockPos(x, yBase + ly, z), slab, 2);
                    placed++;
                }
            }
        }
        // A single capstone closes the top; the cast truncates toward zero, so a half-block centre
        // such as 4.5 becomes 4.
        level.setBlock(new BlockPos((int) cx, yBase + height, (int) cz), slab, 2);
        return placed + 1;
    }

    /**
     * The facing value is parsed from its name through whatever `facing` property the block has. A
     * block without one keeps its default state, and any lookup or parse failure gives oak planks
     * instead.
     */
    private static BlockState stairs(String id, String facing) {
        try {
            Block b = BuiltInRegistries.BLOCK.getValue(Identifier.parse(id));
            if (b == null) return block("minecraft:oak_planks");
            BlockState s = b.defaultBlockState();
            for (Property<?> prop : s.getProperties()) {
                if (prop.getName().equals("facing")) {
                    Optional<? extends Comparable<?>> v = prop.getValue(facing);
                    if (v.isPresent()) s = setProp(s, prop, v.get());
                }
            }
            return s;
        } catch (Throwable t) {
            return block("minecraft:oak_planks");
        }
    }

    /**
     * The raw types let a wildcard property take a value that was parsed as an unknown Comparable.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static BlockState setProp(BlockState s, Property prop, Object value) {
        return (BlockState) s.setValue(prop, (Comparable) value);
    }

    /**
     * Returns null when the registry gives null or when parsing or lookup throws.
     */
    private static BlockState block(String id) {
        try {
            Block b = BuiltInRegistries.BLOCK.getValue(Identifier.parse(id));
            return b == null ? null : b.defaultBlockState();
        } catch (Throwable t) {
            return null;
        }
    }
}
