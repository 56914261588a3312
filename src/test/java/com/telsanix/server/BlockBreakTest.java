/*
 * Switches each block-break ability on with an ActionType packet, breaks a block through
 * TestGame's attack step, then counts the blocks left in the overworld. column and count build and
 * inspect vertical stacks from y -60 up, while send and level come from ServerEventsTest. Each
 * test switches its ability off and clears its blocks, since the level and the abilities carry
 * over between tests.
 */
package com.telsanix.server;

import static com.telsanix.server.ServerEventsTest.level;
import static com.telsanix.server.ServerEventsTest.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsanix.TestGame;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Tree feller, vein miner, Midas attack and instant mine, run when the player breaks a block. */
class BlockBreakTest {
    private static void column(Block block, int x, int z, int height) {
        // Sets height blocks from y -60 upward at (x, z). Called with AIR, it clears a column
        // placed earlier.
        for (int y = 0; y < height; y++) level().setBlock(new BlockPos(x, -60 + y, z), block.defaultBlockState(), 3);
    }

    private static int count(Block block, BlockPos from, BlockPos to) {
        // Counts the positions in the inclusive box from..to whose state is the given block.
        int n = 0;
        for (BlockPos p : BlockPos.betweenClosed(from, to)) if (level().getBlockState(p).is(block)) n++;
        return n;
    }

    @Test
    void treeFellerFellsUpToMaxLogsAndWearsTheAxeOnePerExtraLog() {
        ServerPlayer p = TestGame.get().serverPlayer();
        ItemStack axe = new ItemStack(Items.IRON_AXE);
        p.getInventory().setItem(0, axe);
        column(Blocks.OAK_LOG, 10, 10, 5);
        send(ActionType.TREE_FELLER, 1);
        // With 3 as the second number, 1 of the 5 logs is left after the break and the axe shows 3
        // damage.
        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.SET_TREE_FELLER_PARAMS, 1, 3, 0));
        TestGame.run("attack 10 -60 10");
        assertEquals(1, count(Blocks.OAK_LOG, new BlockPos(10, -60, 10), new BlockPos(10, -56, 10)));
        assertEquals(3, axe.getDamageValue());
        // Max logs goes back to 128 before the feller is switched off.
        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.SET_TREE_FELLER_PARAMS, 1, 128, 0));
        send(ActionType.TREE_FELLER, 0);
        p.getInventory().setItem(0, ItemStack.EMPTY);
        column(Blocks.AIR, 10, 10, 5);
    }

    @Test
    void veinMinerBreaksTheConnectedBlocksOfTheSameTypeOnly() {
        column(Blocks.IRON_ORE, 12, 10, 4);
        // Stone at y -56 caps the four-ore column, so its survival shows the miner keeps to one
        // block type.
        level().setBlock(new BlockPos(12, -56, 10), Blocks.STONE.defaultBlockState(), 3);
        send(ActionType.VEIN_MINER, 1);
        TestGame.run("attack 12 -60 10");
        // The box reaches one block past the column on every side, and no iron ore is left in it.
        assertEquals(0, count(Blocks.IRON_ORE, new BlockPos(11, -61, 9), new BlockPos(13, -55, 11)));
        assertTrue(level().getBlockState(new BlockPos(12, -56, 10)).is(Blocks.STONE));
        send(ActionType.VEIN_MINER, 0);
        level().setBlock(new BlockPos(12, -56, 10), Blocks.AIR.defaultBlockState(), 3);
    }

    @Test
    void midasAttackTurnsTheBrokenBlockIntoTheMidasBlock() {
        BlockPos pos = new BlockPos(14, -60, 10);
        level().setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        // The Midas block is set by id before the attack is switched on.
        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.MIDAS_SET_BLOCK, "minecraft:gold_block"));
        send(ActionType.MIDAS_ATTACK, 1);
        TestGame.run("attack 14 -60 10");
        assertTrue(level().getBlockState(pos).is(Blocks.GOLD_BLOCK));
        send(ActionType.MIDAS_ATTACK, 0);
        // With Midas off, the same attack leaves air, so the earlier gold came from Midas and not
        // from the break.
        TestGame.run("attack 14 -60 10");
        assertTrue(level().getBlockState(pos).isAir());
    }

    @Test
    void instantMineFromTheToolsTabBreaksTheBlockOnTheServer() {
        BlockPos pos = new BlockPos(16, -60, 10);
        level().setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        // Instant mine is turned on and the panel closed before the attack, so the break happens
        // in game.
        TestGame.run("key M", "click 20 252", "click Instant mine", "key ESCAPE", "attack 16 -60 10");
        // The result is read before the toggle is undone and the block cleared, so the final
        // assertion still tests the break and a failure leaves no state behind.
        boolean broken = level().getBlockState(pos).isAir();
        TestGame.run("key M", "click Instant mine", "click 20 60", "key ESCAPE");
        level().setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        assertTrue(broken);
    }
}
