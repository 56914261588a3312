/*
 * Checks the Build tab's shape, replace and structure actions, driving the panel through
 * TestGame.run or sending ServerActionPackets straight through WorldPanelNetwork, then reading the
 * overworld's blocks or the EngineLog. The picker steps type a search and click the first tile, so
 * positions such as 161 97 and 161 117 depend on the picker's layout. Each test clears the blocks
 * it placed, and where it moved sliders or pickers it writes the ClientPanelState defaults back by
 * hand.
 */
package com.telsanix.gui.tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.telsanix.TestGame;
import com.telsanix.gui.ClientPanelState;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.EngineLog;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Build → Shapes, Replace and Structures, all around the player. */
class BuildTabTest {
    @Test
    void pickedWallStandsWhereTheShapeSaysAndReplaceTurnsOnlyItsBlocksInTheRadius() {
        ServerLevel level = TestGame.get().server().overworld();
        BlockPos at = TestGame.get().serverPlayer().blockPosition();
        // In each picker, the first tile left by the search (the item picker has a category row).
        TestGame.run("key M", "click 60 276", "click 184 31",
                "click Shape:", "type wall", "click 161 97",
                "click Choose block", "type minecraft:gold_block", "click 161 117",
                "slide Size X 2", "slide Size Y 3", "click Build",
                "click 264 31", "click ←from", "type minecraft:gold_block", "click 161 117",
                "slide Radius 1", "click Replace");

        // Scans a 9×6×9 box from one below to four above the feet, wider than the wall, so any
        // stray gold or diamond outside the wall fails the test too.
        for (BlockPos p : BlockPos.betweenClosed(at.offset(-4, -1, -4), at.offset(4, 4, 4))) {
            int dx = p.getX() - at.getX(), dy = p.getY() - at.getY(), dz = p.getZ() - at.getZ();
            // The wall: x -2..2, y 0..3 up from the feet, in the player's z; within 1 of the feet, diamond.
            boolean wall = Math.abs(dx) <= 2 && dy >= 0 && dy <= 3 && dz == 0;
            Block block = level.getBlockState(p).getBlock();
            if (wall) {
                // With radius 1, only wall blocks where both |dx| and dy are at most 1 turn to
                // diamond. For example, (1, 1) is diamond, while (2, 1) and (0, 2) stay gold.
                assertEquals(Math.abs(dx) <= 1 && dy <= 1 ? Blocks.DIAMOND_BLOCK : Blocks.GOLD_BLOCK, block, "at " + p);
                // Each wall block is cleared as it is checked, so the next test starts on open
                // ground.
                level.setBlock(p, Blocks.AIR.defaultBlockState(), 3);
            } else {
                assertFalse(block == Blocks.GOLD_BLOCK || block == Blocks.DIAMOND_BLOCK, "at " + p);
            }
        }

        TestGame.run("click 184 31", "click 20 60", "key ESCAPE");
        // Shape, size, block, label and radius are stored in ClientPanelState, which outlives the
        // screen, so each is reset below.
        ClientPanelState.buildShapeIndex = 0;
        ClientPanelState.buildSizeX = ClientPanelState.buildSizeY = 8;
        ClientPanelState.lastBuildBlock = ClientPanelState.lastReplaceFrom = "minecraft:stone";
        ClientPanelState.lastBuildBlockLabel = ClientPanelState.lastReplaceFromLabel = "Stone";
        ClientPanelState.replaceRadius = 16;
    }

    @Test
    void aMistypedBlockIdFillsReplacesAndErasesNothing() {
        ServerLevel level = TestGame.get().server().overworld();
        BlockPos at = TestGame.get().serverPlayer().blockPosition();
        BlockPos gold = at.above();
        level.setBlock(gold, Blocks.GOLD_BLOCK.defaultBlockState(), 3);
        // corner is the gold block's position written as x,y,z. It serves as both ends of a
        // one-block selection.
        String bad = "minecraft:gold_blok", corner = gold.getX() + "," + gold.getY() + "," + gold.getZ();
        // Each of the three packets carries the misspelt id: a 3×3×3 cube fill, a replace from it
        // to diamond, and a fill of the one-block selection.
        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.BUILD_FILL_CUBE, 3, 3, 3, bad));
        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.BUILD_REPLACE, 1, 0, 0, bad + ",minecraft:diamond_block"));
        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.EDITOR_FILL_SELECTION, 0, 0, 0, bad + "||" + corner + "|" + corner));
        // The gold block survives the replace and the selection fill, and the feet block is still
        // air, so the cube fill placed nothing there.
        assertEquals(Blocks.GOLD_BLOCK, level.getBlockState(gold).getBlock());
        assertEquals(Blocks.AIR, level.getBlockState(at).getBlock());
        level.setBlock(gold, Blocks.AIR.defaultBlockState(), 3);
    }

    @Test
    void structureButtonRunsPlaceForItAtThePlayersBlock() {
        BlockPos at = TestGame.get().serverPlayer().blockPosition();
        EngineLog.clear();
        TestGame.run("key M", "click 60 276", "click 504 31", "click Igloo", "click 184 31", "click 20 60", "key ESCAPE");
        // Exactly one logged event matches the place command at the player's block x, y and z, so
        // the Igloo click ran it once.
        assertEquals(1, EngineLog.count("command /place structure minecraft:igloo "
                + at.getX() + " " + at.getY() + " " + at.getZ() + " "));
    }
}
