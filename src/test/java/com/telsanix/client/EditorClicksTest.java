/*
 * Tests of how world clicks behave with the Build editor on and off: corner picking with attack
 * and use, then Fill, Copy and Paste on the picked box. The @AfterEach restore closes any screen,
 * empties the hand and clears the static editor flags and tab index, since they would otherwise
 * carry between tests.
 */
package com.telsanix.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsanix.TestGame;
import com.telsanix.gui.ClientPanelState;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EditorClicksTest {
    private final ServerLevel level = TestGame.get().server().overworld();

    /**
     * True when the block at (x, y, z) in the overworld is of the given type.
     */
    private boolean is(int x, int y, int z, Block block) {
        return level.getBlockState(new BlockPos(x, y, z)).is(block);
    }

    @AfterEach
    void restore() {
        // Escape only when a screen is open, so a test that failed with the panel up still leaves
        // the game closed.
        if (TestGame.get().minecraft().screen != null) TestGame.run("key ESCAPE");
        TestGame.get().serverPlayer().setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        // These flags are static client state, so they are cleared here rather than trusted to the
        // panel.
        ClientPanelState.editorActive = ClientPanelState.editorHasA = ClientPanelState.editorHasB = false;
        ClientPanelState.activeTabIndex = 0;
    }

    /** Build → Editor, Start selection: LMB / RMB set the corners, then Fill, Copy, Paste at a new A. */
    @Test
    void clickedCornersFillCopyAndPaste() {
        TestGame.get().serverPlayer().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STONE));
        // A block at corner B gives the "use" click a target.
        level.setBlock(new BlockPos(23, -58, 22), Blocks.COBBLESTONE.defaultBlockState(), 3);
        // The fill block comes from lastBuildBlock, not from the held item.
        ClientPanelState.lastBuildBlock = "minecraft:stone";
        TestGame.run("key M", "click 60 276", "click 424 31", "click Start selection", "key ESCAPE",
                "attack 20 -61 20", "use 23 -58 22");
        // With the editor on, the attack only marks corner A and does not break the grass.
        assertTrue(is(20, -61, 20, Blocks.GRASS_BLOCK));
        // The use only marks corner B and places nothing on top of it.
        assertTrue(is(23, -57, 22, Blocks.AIR));

        // Scrolls the panel so the Fill button is on screen.
        TestGame.run("key M", "scroll 300 200 -10", "click Fill solid");
        // Fill covers the whole box from (20, -61, 20) to (23, -58, 22): both corners and an inner
        // cell are stone.
        assertTrue(is(20, -61, 20, Blocks.STONE) && is(22, -59, 21, Blocks.STONE) && is(23, -58, 22, Blocks.STONE));
        // x 24 lies one past the box and stays air.
        assertTrue(is(24, -58, 22, Blocks.AIR));

        TestGame.run("click Copy selection", "key ESCAPE", "attack 30 -61 30", "key M", "scroll 300 200 -10",
                "click Paste at A", "key ESCAPE");
        // Pasting at the new A (30, -61, 30) shifts the copy by +10 in x and z, so the old corner
        // (23, -58, 22) lands at (33, -58, 32).
        assertTrue(is(30, -61, 30, Blocks.STONE) && is(33, -58, 32, Blocks.STONE));

        TestGame.run("key M", "click 184 31", "key ESCAPE");
    }

    @Test
    void withTheEditorOffClicksBreakAndPlace() {
        TestGame.get().serverPlayer().setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STONE));
        TestGame.run("attack 40 -61 40", "use 42 -61 40");
        // Without the editor, the attack breaks the block and the use places stone one above the
        // used position.
        assertTrue(is(40, -61, 40, Blocks.AIR) && is(42, -60, 40, Blocks.STONE));
        // Neither click may set an editor corner.
        assertFalse(ClientPanelState.editorHasA || ClientPanelState.editorHasB);
    }
}
