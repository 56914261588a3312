/*
 * Builds a picker over every registered item except air, each drawn as its own item stack. Seven
 * tabs filter it: All, blocks (any BlockItem), then tools, weapons, armor and food. Those four are
 * decided by item tags, a fixed path set or the food component. Misc holds everything outside the
 * five middle groups. The five middle checks are independent, so one item can appear in more than
 * one of them, but Misc never overlaps them. Choosing an entry passes the Item to onPick.
 */
package com.telsanix.gui.picker;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ItemPicker {
    /**
     * These are matched against the id path only, so an item from any namespace with one of these
     * paths counts as a weapon.
     */
    private static final Set<String> WEAPON_PATHS = Set.of("bow", "crossbow", "trident", "mace");

    private ItemPicker() {}

    public static PickerScreen<Item> create(Screen parent, Consumer<Item> onPick) {
        List<Item> items = new ArrayList<>();
        for (Item i : BuiltInRegistries.ITEM) {
            if (i == Items.AIR) continue;
            items.add(i);
        }

        List<PickerScreen.PickerCategory<Item>> categories = List.of(
            new PickerScreen.PickerCategory<>(Component.translatable("screen.worldpanel.cat.all"), i -> true),
            new PickerScreen.PickerCategory<>(Component.translatable("screen.worldpanel.cat.blocks"), i -> i instanceof BlockItem),
            new PickerScreen.PickerCategory<>(Component.translatable("screen.worldpanel.cat.tools"), ItemPicker::isTool),
            new PickerScreen.PickerCategory<>(Component.translatable("screen.worldpanel.cat.weapons"), ItemPicker::isWeapon),
            new PickerScreen.PickerCategory<>(Component.translatable("screen.worldpanel.cat.armor"), ItemPicker::isArmor),
            new PickerScreen.PickerCategory<>(Component.translatable("screen.worldpanel.cat.food"), ItemPicker::isFood),
            new PickerScreen.PickerCategory<>(Component.translatable("screen.worldpanel.cat.misc"),
                i -> !(i instanceof BlockItem) && !isTool(i) && !isWeapon(i) && !isArmor(i) && !isFood(i))
        );

        return new PickerScreen<>(
            parent,
            Component.translatable("screen.worldpanel.picker.item"),
            items,
            categories,
            // Match against registry id (in English snake-case) and the item's
            // current localized name - so typing "diamond_sword" or "diamant" both work
            i -> {
                Identifier id = BuiltInRegistries.ITEM.getKey(i);
                String name = Component.translatable(i.getDescriptionId()).getString();
                // For the diamond sword the text is "diamond_sword minecraft:diamond_sword "
                // followed by the name in the current language.
                return (id == null ? "" : id.getPath() + " " + id) + " " + name;
            },
            i -> Component.translatable(i.getDescriptionId()),
            (graphics, i, x, y) -> graphics.renderItem(new ItemStack(i), x, y),
            onPick
        );
    }

    /**
     * A fresh stack is built on each call so the tag checks can run through ItemStack.is. isWeapon
     * and isArmor do the same.
     */
    private static boolean isTool(Item i) {
        ItemStack s = new ItemStack(i);
        return s.is(ItemTags.PICKAXES) || s.is(ItemTags.AXES)
            || s.is(ItemTags.SHOVELS) || s.is(ItemTags.HOES);
    }

    private static boolean isWeapon(Item i) {
        ItemStack s = new ItemStack(i);
        // Swords are found through the tag, while bows, crossbows, tridents and maces are found
        // through the path set instead.
        if (s.is(ItemTags.SWORDS)) return true;
        Identifier id = BuiltInRegistries.ITEM.getKey(i);
        return id != null && WEAPON_PATHS.contains(id.getPath());
    }

    private static boolean isArmor(Item i) {
        ItemStack s = new ItemStack(i);
        return s.is(ItemTags.HEAD_ARMOR) || s.is(ItemTags.CHEST_ARMOR)
            || s.is(ItemTags.LEG_ARMOR) || s.is(ItemTags.FOOT_ARMOR);
    }

    /**
     * This checks the item's default components, so food status set only on a particular stack is
     * not seen.
     */
    private static boolean isFood(Item i) {
        return i.components().has(DataComponents.FOOD);
    }
}
