/*
 * Drives each per-player toggle through panel actions and checks what it does on the running
 * server: damage cancelling, breath and hunger upkeep, auto eat, anti AFK kicks, auto attack, auto
 * grow, particles and trails, midas walk and TNT power. Most tests switch a toggle on with the
 * shared send helper, advance the game with scripted commands such as "tick" or "hurt", and
 * assert. Each then switches the toggle off and restores health, items, blocks or position,
 * because every test works on the same player and world.
 */
package com.telsanix.server;

import static com.telsanix.server.ServerEventsTest.level;
import static com.telsanix.server.ServerEventsTest.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsanix.TestGame;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.EngineLog;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import org.junit.jupiter.api.Test;

/** The per-player toggles stored by the handler, acted on by the damage events and each tick. */
class PlayerTogglesTest {
    /**
     * The host's own server player, the one whose state the client's actions change.
     */
    private static ServerPlayer player() {
        return TestGame.get().serverPlayer();
    }

    @Test
    void godModeFromThePlayerTabCancelsDamageUntilTurnedOff() {
        ServerPlayer p = player();
        p.setHealth(20);
        // Opens the panel with M and turns god mode on by clicking in the screen rather than by
        // sending a packet.
        TestGame.run("key M", "click 60 84", "click God mode");
        p.removeAllEffects(); // as milk would: the flag itself must still protect
        TestGame.run("hurt 10");
        assertEquals(20, p.getHealth());
        // Turns god mode off again and closes the screen; the second hit of 10 then takes health
        // from 20 to 10.
        TestGame.run("click God mode", "click 60 60", "key ESCAPE");
        p.removeAllEffects();
        TestGame.run("hurt 10");
        assertEquals(10, p.getHealth());
        p.setHealth(20);
    }

    @Test
    void noFallDamageCancelsOnlyFallDamage() {
        ServerPlayer p = player();
        p.setHealth(20);
        send(ActionType.NO_FALL_DAMAGE, 1);
        // A fall hit of 5 is cancelled and health stays at 20, while an ordinary hit of 5 brings
        // it to 15.
        TestGame.run("hurt 5 fall");
        assertEquals(20, p.getHealth());
        TestGame.run("hurt 5");
        assertEquals(15, p.getHealth());
        send(ActionType.NO_FALL_DAMAGE, 0);
        p.setHealth(20);
    }

    @Test
    void breathHungerAndAutoEatAreKeptUpEachTick() {
        ServerPlayer p = player();
        BlockPos head = BlockPos.containing(p.getEyePosition());
        // Water at eye level makes the player lose air over the 30 ticks, so a full air supply
        // afterwards shows that the breath toggle kept it topped up.
        level().setBlock(head, Blocks.WATER.defaultBlockState(), 3);
        send(ActionType.INFINITE_BREATH, 1);
        send(ActionType.SET_MAX_HUNGER, 1);
        // Food starts at 5; max hunger has to bring it back to 20 within the same 30 ticks.
        p.getFoodData().setFoodLevel(5);
        TestGame.run("tick 30");
        assertEquals(p.getMaxAirSupply(), p.getAirSupply());
        assertEquals(20, p.getFoodData().getFoodLevel());
        send(ActionType.INFINITE_BREATH, 0);
        send(ActionType.SET_MAX_HUNGER, 0);
        level().setBlock(head, Blocks.AIR.defaultBlockState(), 3);

        p.getFoodData().setFoodLevel(10);
        // Two bread in slot 20 with food at 10: one tick of auto eat eats one loaf, raising food
        // by 5 to 15 and leaving 1 bread.
        p.getInventory().setItem(20, new ItemStack(Items.BREAD, 2));
        send(ActionType.AUTO_EAT, 1);
        TestGame.run("tick 1");
        assertEquals(15, p.getFoodData().getFoodLevel());
        assertEquals(1, p.getInventory().getItem(20).getCount());
        send(ActionType.AUTO_EAT, 0);
        p.getInventory().setItem(20, ItemStack.EMPTY);
        p.getFoodData().setFoodLevel(20);
    }

    @Test
    void antiAfkKicksAfterItsMinutesWithoutMovingButNotWhileMoving() {
        TestGame.run("join Walker", "join Idler");
        var list = TestGame.get().server().getPlayerList();
        ServerPlayer walker = list.getPlayerByName("Walker");
        ServerPlayer idler = list.getPlayerByName("Idler");
        for (ServerPlayer p : new ServerPlayer[] {walker, idler}) {
            // Both players get anti AFK with a one-minute limit, set directly on their stored
            // state instead of through a packet.
            PlayerStateManager.get(p).antiAfk = true;
            PlayerStateManager.get(p).afkMinutes = 1;
        }
        // 130 rounds of 10 ticks is 1300 ticks, a little over a minute at 20 ticks a second; only
        // the walker moves, 0.1 blocks each round.
        for (int i = 0; i < 130; i++) {
            walker.teleportTo(walker.getX() + 0.1, walker.getY(), walker.getZ());
            TestGame.run("tick 10");
        }
        assertNotNull(list.getPlayerByName("Walker"));
        assertNull(list.getPlayerByName("Idler"));
        // The idler has already been kicked, so only the walker is left to remove.
        list.remove(walker);
    }

    @Test
    void autoAttackHitsTheMobInFrontWithinRange() {
        Mob zombie = EntityType.ZOMBIE.create(level(), EntitySpawnReason.COMMAND);
        // The zombie stands about 3 blocks in front of the player along z, and the player looks at
        // it; a range of 2 must leave it unhurt and a range of 5 must reach it.
        zombie.snapTo(0.5, -60, 3.5, 0, 0);
        level().addFreshEntity(zombie);
        TestGame.run("look 0.5 -59 3.5");
        send(ActionType.SET_AUTO_ATTACK_RANGE, 2);
        send(ActionType.AUTO_ATTACK, 1);
        TestGame.run("tick 20");
        assertEquals(zombie.getMaxHealth(), zombie.getHealth());
        send(ActionType.SET_AUTO_ATTACK_RANGE, 5);
        TestGame.run("tick 20");
        assertTrue(zombie.getHealth() < zombie.getMaxHealth());
        send(ActionType.AUTO_ATTACK, 0);
        zombie.discard();
    }

    @Test
    void autoGrowBoneMealsOnlyTheChosenKinds() {
        // Wheat counts as a crop and has to age; the sapling is not among the chosen kinds and
        // must stay at stage 0.
        BlockPos wheat = new BlockPos(3, -60, 0);
        BlockPos sapling = new BlockPos(-3, -60, 0);
        level().setBlock(wheat, Blocks.WHEAT.defaultBlockState(), 3);
        level().setBlock(sapling, Blocks.OAK_SAPLING.defaultBlockState(), 3);
        send(ActionType.AUTO_GROW_CROPS, 1);
        TestGame.run("tick 20");
        assertTrue(level().getBlockState(wheat).getValue(BlockStateProperties.AGE_7) > 0);
        assertEquals(0, level().getBlockState(sapling).getValue(BlockStateProperties.STAGE));
        send(ActionType.AUTO_GROW_CROPS, 0);
        level().setBlock(wheat, Blocks.AIR.defaultBlockState(), 3);
        level().setBlock(sapling, Blocks.AIR.defaultBlockState(), 3);
    }

    @Test
    void particlesAroundThePlayerAndATrailWhereTheyWalk() {
        EngineLog.clear();
        send(ActionType.COSMETIC_PARTICLE, 4);
        send(ActionType.MOVEMENT_TRAIL, 2);
        TestGame.run("tick 8");
        // Eight ticks must log at least two heart particle lines in the engine log.
        assertTrue(EngineLog.count("particles minecraft:heart") >= 2);
        // The snowflake count before moving; one step of 2 blocks followed by one tick must add
        // exactly one line.
        long trail = EngineLog.count("particles minecraft:snowflake");
        player().teleportTo(player().getX() + 2, player().getY(), player().getZ());
        TestGame.run("tick 1");
        assertEquals(trail + 1, EngineLog.count("particles minecraft:snowflake"));
        send(ActionType.COSMETIC_PARTICLE, 0);
        send(ActionType.MOVEMENT_TRAIL, 0);
        player().teleportTo(0.5, -60, 0.5);
    }

    @Test
    void midasWalkTurnsTheBlockUnderfootOncePerNewPosition() {
        ServerPlayer p = player();
        // Standing at 60.5, -60, 60.5 puts the block underfoot at 60, -61, 60.
        p.teleportTo(60.5, -60, 60.5);
        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.MIDAS_SET_BLOCK, "minecraft:gold_block"));
        send(ActionType.MIDAS_WALK, 1);
        TestGame.run("tick 1");
        BlockPos under = new BlockPos(60, -61, 60);
        assertTrue(level().getBlockState(under).is(Blocks.GOLD_BLOCK));
        // Stone put back under a player who has not moved stays stone, since the toggle acts only
        // once per new position.
        level().setBlock(under, Blocks.STONE.defaultBlockState(), 3);
        TestGame.run("tick 1");
        assertTrue(level().getBlockState(under).is(Blocks.STONE));
        // One block east is a new position, so the block under it turns to gold.
        p.teleportTo(61.5, -60, 60.5);
        TestGame.run("tick 1");
        assertTrue(level().getBlockState(under.east()).is(Blocks.GOLD_BLOCK));
        send(ActionType.MIDAS_WALK, 0);
        assertFalse(PlayerStateManager.get(p).midasWalk);
        p.teleportTo(0.5, -60, 0.5);
    }

    @Test
    void tntFromTheAbilitiesExplodesWithItsPowerTimesTheMultiplier() {
        EngineLog.clear();
        // The test expects a power of 12.0, that is 4 times this multiplier of 3.
        send(ActionType.SET_TNT_POWER, 3);
        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.PLAYER_TNT, 1, 0, 0, "Dev"));
        // 81 ticks give the TNT's fuse time to run out before the log is counted.
        TestGame.run("tick 81");
        assertEquals(1, EngineLog.count("explosion power 12.0"));
        send(ActionType.SET_TNT_POWER, 1);
    }
}
