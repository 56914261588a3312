/*
 * Checks the schematic path end to end: loading a file into SchematicLibrary and placing it,
 * parsing litematic regions with their own positions both for the client preview and through
 * SchematicPacket on the server, and leaving the library and log untouched when a file can't be
 * read or an index is out of range.
 */
package com.telsanix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsanix.TestGame;
import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.network.SchematicPacket;
import com.telsanix.network.WorldPanelNetwork;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.EngineLog;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SchematicLoaderTest {
    /**
     * JUnit makes a new temporary directory for each test, so source files never clash.
     */
    @TempDir
    Path dir;

    /**
     * Builds an NBT list of ints, used for the structure's size and pos lists.
     */
    public static ListTag ints(int... values) {
        ListTag list = new ListTag();
        for (int v : values) list.add(IntTag.valueOf(v));
        return list;
    }

    @Test
    void loadCopiesTheFileIntoTheLibraryAndPlaceBuildsItAtThePlayer() throws IOException {
        TestGame.run("key M", "click 60 276", "click 344 31"); // Build, Schematics
        // One block at (0, 1, 0) using palette entry 0, in a 1×2×1 structure whose only palette
        // entry is a gold block.
        CompoundTag block = new CompoundTag();
        block.putInt("state", 0);
        block.put("pos", ints(0, 1, 0));
        ListTag palette = new ListTag();
        palette.add(NbtUtils.writeBlockState(Blocks.GOLD_BLOCK.defaultBlockState()));
        ListTag blocks = new ListTag();
        blocks.add(block);
        CompoundTag tag = new CompoundTag();
        tag.put("size", ints(1, 2, 1));
        tag.put("palette", palette);
        tag.put("blocks", blocks);
        Path src = dir.resolve("gold_post.nbt");
        // Written GZIP-compressed, as a structure file on disk would be.
        NbtIo.writeCompressed(tag, src);
        int n = SchematicLibrary.ENTRIES.size();

        SchematicLoader.load(src);
        SchematicLibrary.Entry e = SchematicLibrary.ENTRIES.get(n);
        // The entry's name comes from the file name, with the underscore turned into a space.
        assertEquals("gold post", e.name());
        // The file is copied into the library folder under its own name, not referenced in place.
        assertEquals(SchematicLibrary.folder().resolve("gold_post.nbt"), e.file);
        assertTrue(Files.isRegularFile(e.file));

        ((WorldPanelScreen) TestGame.get().minecraft().screen).refresh();
        TestGame.run("click Place");
        ServerLevel level = TestGame.get().server().overworld();
        // The block sat at relative y 1, so it lands one above the player's block position.
        BlockPos at = TestGame.get().serverPlayer().blockPosition().above();
        assertEquals(Blocks.GOLD_BLOCK, level.getBlockState(at).getBlock());

        // The gold block and the library entry are removed so later tests see neither.
        level.setBlock(at, Blocks.AIR.defaultBlockState(), 3);
        SchematicLibrary.remove(n);
        TestGame.run("click 60 60", "key ESCAPE");
    }

    /**
     * One litematic-style region, one block tall and deep, at x with sizeX cells; the palette
     * holds air, gold and diamond at 0, 1 and 2, and the states are packed into a single long.
     */
    private static CompoundTag region(int x, int sizeX, long blockStates) {
        CompoundTag pos = new CompoundTag();
        pos.putInt("x", x);
        CompoundTag size = new CompoundTag();
        size.putInt("x", sizeX);
        size.putInt("y", 1);
        size.putInt("z", 1);
        ListTag palette = new ListTag();
        palette.add(NbtUtils.writeBlockState(Blocks.AIR.defaultBlockState()));
        palette.add(NbtUtils.writeBlockState(Blocks.GOLD_BLOCK.defaultBlockState()));
        palette.add(NbtUtils.writeBlockState(Blocks.DIAMOND_BLOCK.defaultBlockState()));
        CompoundTag region = new CompoundTag();
        region.put("Position", pos);
        region.put("Size", size);
        region.put("BlockStatePalette", palette);
        region.putLongArray("BlockStates", new long[] {blockStates});
        return region;
    }

    @Test
    void litematicRegionsStandAtTheirOwnPositionsInThePreviewAndTheWorld() {
        // Gold at x 0; then a region at x 3 reaching back to x 2: gold, diamond.
        CompoundTag regions = new CompoundTag();
        // Region a: one cell at x 0 with index 1, gold.
        regions.put("a", region(0, 1, 1));
        // Region b: position x 3 with size -2 spans x 2..3; 1 | 2 << 2 is 9, which packs index 1
        // (gold) in the first 2 bits and 2 (diamond) in the next, read from x 2 upward.
        regions.put("b", region(3, -2, 1 | 2 << 2));
        CompoundTag root = new CompoundTag();
        root.put("Regions", regions);
        ClientSchematic preview = ClientSchematicParser.parse(root);
        // The combined preview runs from x 0 to x 3, four cells wide.
        assertEquals(4, preview.sizeX);
        // Air cells are left out of the preview, so only the three solid positions appear, in
        // ascending x.
        assertEquals(List.of(new BlockPos(0, 0, 0), new BlockPos(2, 0, 0), new BlockPos(3, 0, 0)),
                preview.blocks.stream().map(ClientSchematic.Entry::relPos).toList());

        // The same root sent to the server must place the blocks at the same offsets from (50,
        // -60, 50).
        WorldPanelNetwork.send(new SchematicPacket(root, 50, -60, 50, 0));
        ServerLevel level = TestGame.get().server().overworld();
        List<Block> row = new ArrayList<>();
        for (int x = 50; x <= 53; x++) {
            row.add(level.getBlockState(new BlockPos(x, -60, 50)).getBlock());
            // Each cell is read and then cleared in the same pass, so the shared world is emptied
            // before the assertion.
            level.setBlock(new BlockPos(x, -60, 50), Blocks.AIR.defaultBlockState(), 3);
        }
        // x 51 stays air between the two regions.
        assertEquals(List.of(Blocks.GOLD_BLOCK, Blocks.AIR, Blocks.GOLD_BLOCK, Blocks.DIAMOND_BLOCK), row);
    }

    @Test
    void unreadableFileAndOutOfRangeIndexChangeNothing() throws IOException {
        // Boots the game first, so the library and log exist before the calls.
        TestGame.get();
        // Plain text in a .nbt file, which fails as soon as it is read as GZIP.
        Path bad = Files.writeString(dir.resolve("bad.nbt"), "not nbt");
        int n = SchematicLibrary.ENTRIES.size();
        // Clears the log so only the events from this test are checked.
        EngineLog.clear();

        SchematicLoader.load(bad);
        // -1 and n (one past the last entry) are both outside the list and must be ignored.
        SchematicLoader.placeFromLibrary(-1);
        SchematicLoader.placeFromLibrary(n);
        assertEquals(n, SchematicLibrary.ENTRIES.size());
        // Only the unreadable file reports a chat line; the two out-of-range calls log nothing.
        assertEquals(List.of("[chat] [WorldPanel] Could not load bad.nbt: Not in GZIP format"), EngineLog.events());
    }
}
