/*
 * Lays a floor over an inclusive X/Z rectangle at a single height, choosing the block for each
 * cell by template id, and returns how many setBlock calls it made. build looks up the id and
 * hands the rectangle to one of five private fillers. Each pattern is worked out from the
 * coordinates alone, so rebuilding the same rectangle gives the same layout. Only plain uses the
 * picked block; the other templates name their blocks by registry id and resolve them through
 * block().
 */
package com.telsanix.server;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Floor template picker — each template renders a different layer of
 * blocks at the target Y inside the bounded rectangle.
 *
 * <p>Built-in templates:
 * <ul>
 *   <li><b>plain</b> — every cell = the picked block.</li>
 *   <li><b>checker_woods</b> — alternating oak/spruce planks.</li>
 *   <li><b>checker_stone</b> — alternating smooth stone/polished andesite.</li>
 *   <li><b>checker_nether</b> — alternating nether bricks / warped planks.</li>
 *   <li><b>carpet_red</b> — full oak planks underneath, red carpet top.</li>
 *   <li><b>stone_path</b> — stone bricks + mossy speckle.</li>
 *   <li><b>polished_pattern</b> — outer ring polished andesite,
 *       interior polished diorite.</li>
 * </ul>
 */
public final class FloorTemplates {
    private FloorTemplates() {}

    public record Template(String id, String label, String description) {}

    /**
     * The ids here are the same strings build switches on; label and description are not read
     * anywhere in this class.
     */
    public static final List<Template> ALL = List.of(
        new Template("plain",            "Plain",              "Solid floor of picked block"),
        new Template("checker_woods",    "Checker (oak+spruce)",  "Alternating oak/spruce planks"),
        new Template("checker_stone",    "Checker (stone+andesite)", "Alternating smooth stone / polished andesite"),
        new Template("checker_nether",   "Checker (nether brick + warped)", "Dark luxury floor"),
        new Template("carpet_red",       "Red carpet over oak",   "Oak planks + red carpet on top"),
        new Template("stone_path",       "Stone path",            "Stone bricks with mossy stone speckle"),
        new Template("polished_pattern", "Polished pattern",      "Polished diorite center + polished andesite border")
    );

    /** Apply the named template over the given X/Z rect at the given Y. */
    public static int build(String tplId, ServerLevel level, BlockState picked,
                            int x1, int x2, int y, int z1, int z2) {
        // An unknown id falls through to the default branch and builds a plain floor; a null tplId
        // makes the String switch throw NullPointerException.
        return switch (tplId) {
            case "plain" -> plain(level, picked, x1, x2, y, z1, z2);
            case "checker_woods" -> checker(level, "minecraft:oak_planks", "minecraft:spruce_planks", x1, x2, y, z1, z2);
            case "checker_stone" -> checker(level, "minecraft:smooth_stone", "minecraft:polished_andesite", x1, x2, y, z1, z2);
            case "checker_nether" -> checker(level, "minecraft:nether_bricks", "minecraft:warped_planks", x1, x2, y, z1, z2);
            case "carpet_red"   -> carpet(level, "minecraft:oak_planks", "minecraft:red_carpet", x1, x2, y, z1, z2);
            case "stone_path"   -> stonePath(level, x1, x2, y, z1, z2);
            case "polished_pattern" -> polishedPattern(level, x1, x2, y, z1, z2);
            default -> plain(level, picked, x1, x2, y, z1, z2);
        };
    }

    private static int plain(ServerLevel level, BlockState picked, int x1, int x2, int y, int z1, int z2) {
        int placed = 0;
        // Both bounds are inclusive and assumed to be in order: x1=0, x2=2, z1=0, z2=3 gives 3×4 =
        // 12 blocks, while x1 > x2 or z1 > z2 places nothing and returns 0.
        for (int x = x1; x <= x2; x++) for (int z = z1; z <= z2; z++) {
            level.setBlock(new BlockPos(x, y, z), picked, 2);
            placed++;
        }
        return placed;
    }

    private static int checker(ServerLevel level, String idA, String idB, int x1, int x2, int y, int z1, int z2) {
        BlockState a = block(idA), b = block(idB);
        int placed = 0;
        for (int x = x1; x <= x2; x++) for (int z = z1; z <= z2; z++) {
            // The block follows the parity of x + z, so neighbours along X or Z always differ:
            // (0,0) and (1,1) get a, while (1,0) gets b. The & 1 test also holds for negative
            // coordinates: (-1,0) gives 1 and picks b.
            level.setBlock(new BlockPos(x, y, z), ((x + z) & 1) == 0 ? a : b, 2);
            placed++;
        }
        return placed;
    }

    private static int carpet(ServerLevel level, String baseId, String carpetId, int x1, int x2, int y, int z1, int z2) {
        BlockState base = block(baseId), carpet = block(carpetId);
        int placed = 0;
        for (int x = x1; x <= x2; x++) for (int z = z1; z <= z2; z++) {
            level.setBlock(new BlockPos(x, y, z), base, 2);
            // The carpet sits one block above the base layer, so each cell counts twice: a 3×3
            // rect returns 18.
            level.setBlock(new BlockPos(x, y + 1, z), carpet, 2);
            placed += 2;
        }
        return placed;
    }

    private static int stonePath(ServerLevel level, int x1, int x2, int y, int z1, int z2) {
        BlockState a = block("minecraft:stone_bricks");
        BlockState b = block("minecraft:mossy_stone_bricks");
        int placed = 0;
        for (int x = x1; x <= x2; x++) for (int z = z1; z <= z2; z++) {
            // Cheap positional hash: roughly 1 in 8 cells gets the mossy variant.
            int hash = ((x * 73) + (z * 31)) & 0xFF;
            level.setBlock(new BlockPos(x, y, z), hash < 32 ? b : a, 2);
            placed++;
        }
        return placed;
    }

    private static int polishedPattern(ServerLevel level, int x1, int x2, int y, int z1, int z2) {
        BlockState diorite = block("minecraft:polished_diorite");
        BlockState andesite = block("minecraft:polished_andesite");
        int placed = 0;
        for (int x = x1; x <= x2; x++) for (int z = z1; z <= z2; z++) {
            // Any cell on an edge of the rectangle counts as border: a 5×5 rect gets 16 andesite
            // and 9 diorite, and a rect one block wide in either direction is all andesite.
            boolean border = x == x1 || x == x2 || z == z1 || z == z2;
            level.setBlock(new BlockPos(x, y, z), border ? andesite : diorite, 2);
            placed++;
        }
        return placed;
    }

    /**
     * Any failure while parsing the id or reading the registry is caught and turned into a null
     * state, so callers get null instead of an exception.
     */
    private static BlockState block(String id) {
        try {
            Block b = BuiltInRegistries.BLOCK.getValue(Identifier.parse(id));
            return b == null ? null : b.defaultBlockState();
        } catch (Throwable t) { return null; }
    }
}
