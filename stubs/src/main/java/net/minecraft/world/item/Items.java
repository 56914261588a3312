// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The items the mod names, an item for every block, a few tools, foods and spawn eggs. */
public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item STONE = block(Blocks.STONE);
    public static final Item GRASS_BLOCK = block(Blocks.GRASS_BLOCK);
    public static final Item COBBLESTONE = block(Blocks.COBBLESTONE);
    public static final Item MOSSY_COBBLESTONE = block(Blocks.MOSSY_COBBLESTONE);
    public static final Item STONE_BRICKS = block(Blocks.STONE_BRICKS);
    public static final Item MOSSY_STONE_BRICKS = block(Blocks.MOSSY_STONE_BRICKS);
    public static final Item BRICKS = block(Blocks.BRICKS);
    public static final Item NETHER_BRICKS = block(Blocks.NETHER_BRICKS);
    public static final Item SANDSTONE = block(Blocks.SANDSTONE);
    public static final Item SMOOTH_STONE = block(Blocks.SMOOTH_STONE);
    public static final Item POLISHED_DIORITE = block(Blocks.POLISHED_DIORITE);
    public static final Item QUARTZ_BLOCK = block(Blocks.QUARTZ_BLOCK);
    public static final Item OAK_PLANKS = block(Blocks.OAK_PLANKS);
    public static final Item OAK_LOG = block(Blocks.OAK_LOG);
    public static final Item DARK_OAK_LOG = block(Blocks.DARK_OAK_LOG);
    public static final Item OAK_STAIRS = block(Blocks.OAK_STAIRS);
    public static final Item DARK_OAK_STAIRS = block(Blocks.DARK_OAK_STAIRS);
    public static final Item BRICK_STAIRS = block(Blocks.BRICK_STAIRS);
    public static final Item STONE_SLAB = block(Blocks.STONE_SLAB);
    public static final Item SMOOTH_STONE_SLAB = block(Blocks.SMOOTH_STONE_SLAB);
    public static final Item COBBLESTONE_SLAB = block(Blocks.COBBLESTONE_SLAB);
    public static final Item GLASS = block(Blocks.GLASS);
    public static final Item PURPLE_STAINED_GLASS = block(Blocks.PURPLE_STAINED_GLASS);
    public static final Item WHITE_WOOL = block(Blocks.WHITE_WOOL);
    public static final Item RED_CARPET = block(Blocks.RED_CARPET);
    public static final Item GOLD_BLOCK = block(Blocks.GOLD_BLOCK);
    public static final Item OAK_SAPLING = block(Blocks.OAK_SAPLING);
    /**
     * As a BlockItem, this takes the wheat block's description id in this stub, whereas the game's
     * seeds keep their own item name.
     */
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new BlockItem(Blocks.WHEAT, new Item.Properties()));
    public static final Item GOLD_INGOT = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item SNOWBALL = register("snowball", new Item(new Item.Properties().stacksTo(16)));
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item(new Item.Properties().stacksTo(1)));
    public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item POTION = register("potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item SPLASH_POTION = register("splash_potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item LINGERING_POTION = register("lingering_potion", new Item(new Item.Properties().stacksTo(1)));
    public static final Item BOW = register("bow", new Item(new Item.Properties().durability(384)));
    public static final Item TRIDENT = register("trident", new Item(new Item.Properties().durability(250)));
    /**
     * Tools and armour in this stub carry only durability; the game's also have attribute
     * modifiers for attack or armour, and tools have mining rules.
     */
    public static final Item WOODEN_AXE = register("wooden_axe", new Item(new Item.Properties().durability(59)));
    public static final Item STONE_SWORD = register("stone_sword", new Item(new Item.Properties().durability(131).attributes(sword(4))));
    public static final Item GOLDEN_AXE = register("golden_axe", new Item(new Item.Properties().durability(32)));
    public static final Item IRON_SWORD = register("iron_sword", new Item(new Item.Properties().durability(250).attributes(sword(5))));
    public static final Item IRON_AXE = register("iron_axe", new Item(new Item.Properties().durability(250)));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item(new Item.Properties().durability(250)));
    public static final Item IRON_SHOVEL = register("iron_shovel", new Item(new Item.Properties().durability(250)));
    public static final Item IRON_HOE = register("iron_hoe", new Item(new Item.Properties().durability(250)));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(new Item.Properties().durability(1561).attributes(sword(6))));
    public static final Item DIAMOND_AXE = register("diamond_axe", new Item(new Item.Properties().durability(1561)));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new Item(new Item.Properties().durability(1561)));
    public static final Item IRON_HELMET = register("iron_helmet", new Item(new Item.Properties().durability(165)));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new Item(new Item.Properties().durability(240)));
    public static final Item IRON_LEGGINGS = register("iron_leggings", new Item(new Item.Properties().durability(225)));
    public static final Item IRON_BOOTS = register("iron_boots", new Item(new Item.Properties().durability(195)));
    public static final Item DIAMOND_HELMET = register("diamond_helmet", new Item(new Item.Properties().durability(363)));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new Item(new Item.Properties().durability(528)));
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", new Item(new Item.Properties().durability(495)));
    public static final Item DIAMOND_BOOTS = register("diamond_boots", new Item(new Item.Properties().durability(429)));
    public static final Item NETHERITE_HELMET = register("netherite_helmet", new Item(new Item.Properties().durability(407)));
    public static final Item NETHERITE_CHESTPLATE = register("netherite_chestplate", new Item(new Item.Properties().durability(592)));
    public static final Item NETHERITE_LEGGINGS = register("netherite_leggings", new Item(new Item.Properties().durability(555)));
    public static final Item NETHERITE_BOOTS = register("netherite_boots", new Item(new Item.Properties().durability(481)));
    public static final Item APPLE = register("apple", new Item(new Item.Properties().food(new FoodProperties(4, 0.3f, false))));
    public static final Item BREAD = register("bread", new Item(new Item.Properties().food(new FoodProperties(5, 0.6f, false))));
    public static final Item COOKED_BEEF = register("cooked_beef", new Item(new Item.Properties().food(new FoodProperties(8, 0.8f, false))));

    static {
        // Every other block gets its item, and every mob its spawn egg.
        for (Block b : BuiltInRegistries.BLOCK) {
            // Unlike the game, which registers no item for blocks such as water or fire, this stub
            // gives every block but air an item named by the block's path.
            if (b != Blocks.AIR && !Item.BY_BLOCK.containsKey(b)) block(b);
        }
        for (EntityType<?> t : BuiltInRegistries.ENTITY_TYPE) {
            // The game has spawn eggs only for chosen mobs, with none for a giant, for example;
            // this stub makes one for every type outside the MISC category.
            if (t.getCategory() != net.minecraft.world.entity.MobCategory.MISC) {
                register(BuiltInRegistries.ENTITY_TYPE.getKey(t).getPath() + "_spawn_egg", new SpawnEggItem(t, new Item.Properties()));
            }
        }
    }

    private Items() {}

    private static Item block(Block block) {
        return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties()));
    }

    /** A sword's own attack damage, added to the wielder's in the main hand. */
    private static ItemAttributeModifiers sword(double damage) {
        // Swords in this stub get only attack damage, while the game's swords also carry an
        // attack-speed modifier of -2.4.
        return ItemAttributeModifiers.EMPTY.withModifierAdded(Attributes.ATTACK_DAMAGE,
                new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, damage, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND);
    }

    private static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, id, item);
    }
}
