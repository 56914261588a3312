package com.telsanix.server;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Wall template picker — each template decides, cell by cell, what goes into
 * the wall ring of the bounded box.
 *
 * <p>Built-in templates:
 * <ul>
 *   <li><b>plain</b> — every cell = the picked block.</li>
 *   <li><b>castle_battlements</b> — picked wall, top row stone brick merlons with gaps.</li>
 *   <li><b>castle_slits</b> — stone brick base and coping, picked wall with arrow slits.</li>
 *   <li><b>half_timber</b> — dark oak log frame, picked infill.</li>
 *   <li><b>glass_facade</b> — glass panes in a frame of the picked block.</li>
 *   <li><b>brick_window</b> — bricks with 2×2 glass windows.</li>
 *   <li><b>cathedral</b> — picked wall with tall purple stained glass windows.</li>
 *   <li><b>japanese_paper</b> — white wool panels in a grid of the picked block.</li>
 *   <li><b>dungeon</b> — picked block with mossy cobblestone patches.</li>
 * </ul>
 */
public final class WallTemplates {
    private WallTemplates() {}

    /**
     * The id is the key blockAt dispatches on; the label and description are for display only.
     */
    public record Template(String id, String label, String description) {}

    /**
     * Each id here needs a matching case in blockAt; an id without one falls to the default branch
     * and builds a plain wall.
     */
    public static final List<Template> ALL = List.of(
        new Template("plain",              "Plain",              "Solid wall of picked block"),
        new Template("castle_battlements", "Castle battlements", "Picked wall topped with stone brick merlons"),
        new Template("castle_slits",       "Castle arrow slits", "Stone brick base and coping, arrow slits in the picked wall"),
        new Template("half_timber",        "Half-timber",        "Dark oak log frame with picked infill"),
        new Template("glass_facade",       "Glass facade",       "Glass panes in a frame of picked block"),
        new Template("brick_window",       "Brick with windows", "Brick wall with glass windows"),
        new Template("cathedral",          "Cathedral",          "Picked wall with tall purple stained glass windows"),
        new Template("japanese_paper",     "Japanese paper",     "White wool panels in a grid of picked block"),
        new Template("dungeon",            "Dungeon",            "Picked block with mossy cobblestone patches")
    );

    /**
     * The block for one wall cell: wallPos runs 0..wallW-1 along the wall, yRel 0..height-1 up
     * from the bottom. A null return leaves the cell empty. An unknown id falls back to the
     * plain wall of the picked block.
     */
    public static BlockState blockAt(String tplId, BlockState picked, int wallPos, int yRel, int wallW, int height) {
        // For height 1, top is 0, so the single row is both the bottom and the top edge; for wallW
        // 1 the one column is both edge columns.
        int top = height - 1;
        boolean edgeCol = wallPos == 0 || wallPos == wallW - 1;
        boolean edgeRow = yRel == 0 || yRel == top;
        // A switch on a null String throws NullPointerException, so callers must always pass an
        // id.
        return switch (tplId) {
            // Merlons on even positions, gaps on odd ones.
            case "castle_battlements" -> yRel < top ? picked
                    : (wallPos & 1) == 0 ? block("minecraft:stone_bricks") : null;
            // Walls under three blocks high are all base and coping, so they get no slits.
            case "castle_slits" -> edgeRow ? block("minecraft:stone_bricks")
                    : !edgeCol && wallPos % 4 == 2 ? null : picked;
            // Logs mark the frame and every fourth column: for wallW 9 the posts stand at columns
            // 0, 4 and 8.
            case "half_timber" -> edgeRow || edgeCol || wallPos % 4 == 0 ? block("minecraft:dark_oak_log") : picked;
            // This is the reverse of half_timber: the picked block forms the frame and the posts
            // at columns 0, 4, 8 and so on, and glass fills the rest.
            case "glass_facade" -> edgeRow || edgeCol || wallPos % 4 == 0 ? picked : block("minecraft:glass");
            // Windows take columns 1-2, 5-6 and so on, and rows 1-2, 5-6 and so on. The bottom row
            // never matches, and yRel < top keeps the top row brick, so a 4-high wall gets one
            // window band at rows 1-2.
            case "brick_window" -> !edgeCol && yRel < top && (wallPos % 4 == 1 || wallPos % 4 == 2)
                    && (yRel % 4 == 1 || yRel % 4 == 2) ? block("minecraft:glass") : block("minecraft:bricks");
            // Windows are one column wide, at columns 1, 4, 7 and so on, and run from just above
            // the bottom row to just below the top row.
            case "cathedral" -> !edgeCol && !edgeRow && wallPos % 3 == 1 ? block("minecraft:purple_stained_glass") : picked;
            // Frame lines fall on every third column and row, leaving 2×2 wool panels at offsets 1
            // and 2.
            case "japanese_paper" -> edgeRow || edgeCol || wallPos % 3 == 0 || yRel % 3 == 0 ? picked : block("minecraft:white_wool");
            // Same cheap positional hash as the floor stone path: roughly 3 in 8 cells go mossy.
            case "dungeon" -> (((wallPos * 73) + (yRel * 31)) & 0xFF) < 96 ? block("minecraft:mossy_cobblestone") : picked;
            // This branch also serves "plain" itself.
            default -> picked;
        };
    }

    /**
     * Returns null for an unknown or unparsable id, which the caller treats as an empty cell.
     */
    private static BlockState block(String id) {
        try {
            Block b = BuiltInRegistries.BLOCK.getValue(Identifier.parse(id));
            return b == null ? null : b.defaultBlockState();
        } catch (Throwable t) { return null; }
    }
}
