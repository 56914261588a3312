/*
 * Tests two editor features: wall templates, which choose the block for each spot of a wall, and
 * mob variants spawned near the player with a given health and scale. The wall test reads the
 * built blocks, then resets the template to plain and clears the area before asserting, so a
 * failing assertion still leaves the world cleared. The spawn helper finds the new entities by
 * comparing the entities around the player before and after the action.
 */
package com.telsanix.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsanix.TestGame;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class WallAndVariantTest {
    /**
     * Sends an action with three numbers and a string, the form every action in this file uses.
     */
    private static void send(ActionType a, double p1, double p2, double p3, String s) {
        WorldPanelNetwork.send(ServerActionPacket.of(a, p1, p2, p3, s));
    }

    @Test
    void wallTemplateShapesTheWallsOfTheSelection() {
        ServerLevel level = TestGame.get().server().overworld();
        send(ActionType.EDITOR_WALL_TEMPLATE, 0, 0, 0, "castle_battlements");
        // One wall, x 100..104, three high: picked stone below, merlons on even positions on top.
        send(ActionType.EDITOR_WALLS_SELECTION, 0, 0, 0, "minecraft:stone||100,-60,100|104,-58,100");
        // Expected layout: x 101 one row below the top holds the picked stone, x 102 on the top
        // row (-58) holds stone bricks, and x 101 on the top row is a gap of air.
        BlockState below = level.getBlockState(new BlockPos(101, -59, 100));
        BlockState merlon = level.getBlockState(new BlockPos(102, -58, 100));
        BlockState gap = level.getBlockState(new BlockPos(101, -58, 100));
        send(ActionType.EDITOR_WALL_TEMPLATE, 0, 0, 0, "plain");
        for (BlockPos p : BlockPos.betweenClosed(new BlockPos(100, -60, 100), new BlockPos(104, -58, 100)))
            level.setBlock(p, Blocks.AIR.defaultBlockState(), 2);
        assertSame(Blocks.STONE, below.getBlock());
        assertSame(Blocks.STONE_BRICKS, merlon.getBlock());
        assertTrue(gap.isAir());
    }

    /**
     * Returns whatever entities appeared within 3 blocks of the player's box; they are discarded
     * before returning, so callers only read their type, scale, health, gear and passengers.
     */
    private static List<Entity> spawn(String id, double hp, double scale) {
        ServerPlayer p = TestGame.get().serverPlayer();
        AABB box = p.getBoundingBox().inflate(3);
        List<Entity> before = p.level().getEntitiesOfClass(Entity.class, box);
        send(ActionType.SPAWN_VARIANT, 1, hp, scale, id);
        List<Entity> spawned = new java.util.ArrayList<>(p.level().getEntitiesOfClass(Entity.class, box));
        // Entities that were already nearby are taken out, leaving only what the action spawned,
        // which is an empty list when it spawned nothing.
        spawned.removeAll(before);
        spawned.forEach(Entity::discard);
        return spawned;
    }

    @Test
    void variantsSpawnWithTheirSizeHealthGearAndRider() {
        LivingEntity huge = (LivingEntity) spawn("huge_zombie", 0, 0.5).get(0);
        assertEquals(2.0, huge.getScale(), 1e-6); // x4 times the panel's 0.5

        LivingEntity tank = (LivingEntity) spawn("tank_zombie", 0, 1).get(0);
        assertEquals(500f, tank.getMaxHealth());
        assertSame(Items.NETHERITE_HELMET, tank.getItemBySlot(EquipmentSlot.HEAD).getItem());
        // An hp of 40 replaces the tank's default max health of 500.
        assertEquals(40f, ((LivingEntity) spawn("tank_zombie", 40, 1).get(0)).getMaxHealth());

        List<Entity> jockey = spawn("skeleton_spider_jockey", 0, 1);
        // The jockey appears as two entities; the spider among them must carry the skeleton as its
        // first passenger.
        Entity spider = jockey.stream().filter(e -> e.getType() == EntityType.SPIDER).findFirst().orElseThrow();
        assertSame(EntityType.SKELETON, spider.getPassengers().get(0).getType());
    }

    @Test
    void unknownIdsFallBackOrSpawnNothing() {
        BlockState picked = Blocks.STONE.defaultBlockState();
        // An unknown template returns the picked block unchanged, the same instance that was
        // passed in.
        assertSame(picked, WallTemplates.blockAt("no_such_template", picked, 1, 2, 5, 3));
        assertEquals(List.of(), spawn("no_such_variant", 0, 1));
    }
}
