// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.tags;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/** Item tags; in the stand-in an item belongs to a tag by the ending of its id. */
public final class ItemTags {
    public static final TagKey<Item> SWORDS = bind("swords");
    public static final TagKey<Item> AXES = bind("axes");
    public static final TagKey<Item> PICKAXES = bind("pickaxes");
    public static final TagKey<Item> SHOVELS = bind("shovels");
    public static final TagKey<Item> HOES = bind("hoes");
    public static final TagKey<Item> HEAD_ARMOR = bind("head_armor");
    public static final TagKey<Item> CHEST_ARMOR = bind("chest_armor");
    public static final TagKey<Item> LEG_ARMOR = bind("leg_armor");
    public static final TagKey<Item> FOOT_ARMOR = bind("foot_armor");
    public static final TagKey<Item> LOGS = bind("logs");

    private ItemTags() {}

    private static TagKey<Item> bind(String name) {
        return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
    }

    /** Stand-in only: whether the item is in the tag. */
    public static boolean contains(TagKey<Item> tag, Item item) {
        String path = BuiltInRegistries.ITEM.getKey(item).getPath();
        String suffix = switch (tag.location().getPath()) {
            case "swords" -> "_sword";
            case "axes" -> "_axe";
            case "pickaxes" -> "_pickaxe";
            case "shovels" -> "_shovel";
            case "hoes" -> "_hoe";
            case "head_armor" -> "_helmet";
            case "chest_armor" -> "_chestplate";
            case "leg_armor" -> "_leggings";
            case "foot_armor" -> "_boots";
            // Misses wood items and nether stems, which Minecraft's logs tag holds.
            case "logs" -> "_log";
            default -> null;
        };
        return suffix != null && path.endsWith(suffix);
    }
}
