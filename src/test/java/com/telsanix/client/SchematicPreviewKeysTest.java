package com.telsanix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsanix.TestGame;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SchematicPreviewKeysTest {
    @TempDir
    Path dir;

    /**
     * One schematic block entry: palette index `state` at (x, 0, 0).
     */
    private static CompoundTag block(int state, int x) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("state", state);
        tag.put("pos", SchematicLoaderTest.ints(x, 0, 0));
        return tag;
    }

    @Test
    void backspaceCancelsAndEnterBuildsWhereTheArrowsAndRMovedAndTurnedThePreview() throws IOException {
        ServerLevel level = TestGame.get().server().overworld();
        // Gold then diamond along x at the front of a 2x2 box, so a turn shows.
        ListTag palette = new ListTag();
        palette.add(NbtUtils.writeBlockState(Blocks.GOLD_BLOCK.defaultBlockState()));
        palette.add(NbtUtils.writeBlockState(Blocks.DIAMOND_BLOCK.defaultBlockState()));
        ListTag blocks = new ListTag();
        blocks.add(block(0, 0));
        blocks.add(block(1, 1));
        CompoundTag tag = new CompoundTag();
        tag.put("size", SchematicLoaderTest.ints(2, 1, 2));
        tag.put("palette", palette);
        tag.put("blocks", blocks);
        Path src = dir.resolve("pair.nbt");
        NbtIo.writeCompressed(tag, src);
        // Opening the library first lets it read its folder, so the entry count taken next is
        // stable.
        TestGame.run("key M", "click 60 276", "click 344 31", "key ESCAPE"); // the library has read its folder
        // The size before loading is the index the loaded entry is expected to get; the cleanup
        // removes it by this index.
        int n = SchematicLibrary.ENTRIES.size();
        SchematicLoader.load(src);

        // Aimed at the ground's top face at (3, -60, 0); the preview is centred on it: x 2..3, z -1..0.
        TestGame.run("look 3.5 -60 0.5", "key M", "click 493 140", "key ESCAPE", // its Preview
                "key BACKSPACE", "tick 1", "key ENTER", "tick 1");
        // Backspace cancelled the preview, so Enter builds nothing on the front row, z -1, of the
        // centred box.
        assertTrue(level.getBlockState(new BlockPos(2, -60, -1)).isAir());
        assertTrue(level.getBlockState(new BlockPos(3, -60, -1)).isAir());

        // One west and one north the box is x 1..2, z -2..-1; turned, the pair stands in its east column.
        TestGame.run("key M", "click 493 140", "key ESCAPE", "key LEFT", "key UP", "key R", "key ENTER", "tick 1");
        // Read before clearing and assert only after cleanup, so a failed check leaves no blocks
        // or library entry behind.
        Block gold = level.getBlockState(new BlockPos(2, -60, -2)).getBlock();
        Block diamond = level.getBlockState(new BlockPos(2, -60, -1)).getBlock();
        // Flag 3 updates neighbours and sends the change to clients.
        level.setBlock(new BlockPos(2, -60, -2), Blocks.AIR.defaultBlockState(), 3);
        level.setBlock(new BlockPos(2, -60, -1), Blocks.AIR.defaultBlockState(), 3);
        SchematicLibrary.remove(n);
        TestGame.run("key M", "click 184 31", "click 20 60", "key ESCAPE");
        assertEquals(Blocks.GOLD_BLOCK, gold);
        assertEquals(Blocks.DIAMOND_BLOCK, diamond);
    }
}
