// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

/** The blocks the mod names, plus the ground and the growables its tools act on. */
public final class Blocks {
    public static final Block AIR = register("air", new Block(0f, true, List.of()));
    public static final Block STONE = solid("stone", 1.5f);
    public static final Block GRASS_BLOCK = register("grass_block", new GrassBlock());
    public static final Block DIRT = solid("dirt", 0.5f);
    public static final Block BEDROCK = solid("bedrock", -1f);
    public static final Block COBBLESTONE = solid("cobblestone", 2f);
    public static final Block MOSSY_COBBLESTONE = solid("mossy_cobblestone", 2f);
    public static final Block STONE_BRICKS = solid("stone_bricks", 1.5f);
    public static final Block MOSSY_STONE_BRICKS = solid("mossy_stone_bricks", 1.5f);
    public static final Block BRICKS = solid("bricks", 2f);
    public static final Block NETHER_BRICKS = solid("nether_bricks", 2f);
    public static final Block SANDSTONE = solid("sandstone", 0.8f);
    public static final Block SMOOTH_STONE = solid("smooth_stone", 2f);
    public static final Block POLISHED_ANDESITE = solid("polished_andesite", 1.5f);
    public static final Block POLISHED_DIORITE = solid("polished_diorite", 1.5f);
    public static final Block QUARTZ_BLOCK = solid("quartz_block", 0.8f);
    public static final Block GOLD_BLOCK = solid("gold_block", 3f);
    public static final Block DIAMOND_BLOCK = solid("diamond_block", 5f);
    public static final Block COAL_ORE = solid("coal_ore", 3f);
    public static final Block IRON_ORE = solid("iron_ore", 3f);
    public static final Block GOLD_ORE = solid("gold_ore", 3f);
    public static final Block DIAMOND_ORE = solid("diamond_ore", 3f);
    public static final Block OAK_PLANKS = solid("oak_planks", 2f);
    public static final Block SPRUCE_PLANKS = solid("spruce_planks", 2f);
    public static final Block DARK_OAK_PLANKS = solid("dark_oak_planks", 2f);
    public static final Block WARPED_PLANKS = solid("warped_planks", 2f);
    public static final Block OAK_LOG = solid("oak_log", 2f);
    public static final Block BIRCH_LOG = solid("birch_log", 2f);
    public static final Block SPRUCE_LOG = solid("spruce_log", 2f);
    public static final Block DARK_OAK_LOG = solid("dark_oak_log", 2f);
    public static final Block OAK_LEAVES = solid("oak_leaves", 0.2f);
    public static final Block OAK_STAIRS = stairs("oak_stairs");
    public static final Block DARK_OAK_STAIRS = stairs("dark_oak_stairs");
    public static final Block BRICK_STAIRS = stairs("brick_stairs");
    public static final Block STONE_SLAB = solid("stone_slab", 2f);
    public static final Block SMOOTH_STONE_SLAB = solid("smooth_stone_slab", 2f);
    public static final Block COBBLESTONE_SLAB = solid("cobblestone_slab", 2f);
    public static final Block GLASS = solid("glass", 0.3f);
    public static final Block PURPLE_STAINED_GLASS = solid("purple_stained_glass", 0.3f);
    public static final Block WHITE_WOOL = solid("white_wool", 0.8f);
    public static final Block RED_CARPET = solid("red_carpet", 0.1f);
    public static final Block TNT = solid("tnt", 0f);
    /**
     * Water is a plain block with no level property and no fluid, unlike Minecraft's liquid block.
     */
    public static final Block WATER = register("water", new Block(100f, false, List.of()));
    public static final Block SHORT_GRASS = solid("short_grass", 0f);
    public static final Block TALL_GRASS = solid("tall_grass", 0f);
    public static final Block OAK_SAPLING = register("oak_sapling",
            new SaplingBlock(List.of(BlockStateProperties.STAGE), OAK_LOG));
    public static final Block WHEAT = register("wheat", new CropBlock());
    public static final Block CARROTS = register("carrots", new CropBlock());
    public static final Block POTATOES = register("potatoes", new CropBlock());
    public static final Block SUGAR_CANE = solid("sugar_cane", 0f);

    private Blocks() {}

    /**
     * Each block made here is a plain Block with no state properties, even where Minecraft's has
     * some, such as slabs (type, waterlogged), leaves (distance, persistent) and sugar cane (age).
     */
    private static Block solid(String id, float hardness) {
        return register(id, new Block(hardness, false, List.of()));
    }

    /**
     * Stairs get only the horizontal facing property, where Minecraft's also have half, shape and
     * waterlogged.
     */
    private static Block stairs(String id) {
        return register(id, new Block(2f, false, List.<Property<?>>of(BlockStateProperties.HORIZONTAL_FACING)));
    }

    private static Block register(String id, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, id, block);
    }
}
