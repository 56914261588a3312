/*
 * Builds a picker over entity types from the built-in registry. Types in the MISC category are
 * dropped unless their id is in the boss set. Five tabs filter the list: All, plus four predicates
 * checked in a fixed priority of boss, then neutral, then hostile, then passive. Each predicate
 * excludes the groups before it, so a type lands in at most one of the four. Types with a spawn
 * egg show the egg, and the rest show a two-letter abbreviation of their id path. Choosing an
 * entry passes the EntityType to onPick.
 */
package com.telsanix.gui.picker;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;

public final class EntityPicker {
    /**
     * These are exact namespaced ids. Membership here overrides whatever group the mob category
     * would otherwise give.
     */
    private static final Set<Identifier> BOSSES = Set.of(
        mc("wither"), mc("ender_dragon"), mc("warden"), mc("elder_guardian"),
        mc("ravager")
    );
    /**
     * Ids here count as neutral whatever their category. Enderman and piglin end up neutral rather
     * than hostile because isHostile rejects neutral ids first.
     */
    private static final Set<Identifier> NEUTRAL = Set.of(
        mc("wolf"), mc("bee"), mc("fox"), mc("enderman"), mc("cave_spider"),
        mc("spider"), mc("zombified_piglin"), mc("llama"), mc("trader_llama"),
        mc("panda"), mc("polar_bear"), mc("dolphin"), mc("goat"), mc("piglin")
    );

    /**
     * Every id is built in the minecraft namespace, so entities from other namespaces never match
     * either set.
     */
    private static Identifier mc(String path) {
        return Identifier.fromNamespaceAndPath("minecraft", path);
    }

    private EntityPicker() {}

    public static PickerScreen<EntityType<?>> create(Screen parent, Consumer<EntityType<?>> onPick) {
        List<EntityType<?>> types = new ArrayList<>();
        for (EntityType<?> t : BuiltInRegistries.ENTITY_TYPE) {
            // Skip "Misc" types (vehicles, projectiles, etc.) unless they are bosses
            if (t.getCategory() == MobCategory.MISC && !isBoss(t)) continue;
            types.add(t);
        }

        List<PickerScreen.PickerCategory<EntityType<?>>> categories = List.of(
            new PickerScreen.PickerCategory<>(Component.translatable("screen.worldpanel.cat.all"), t -> true),
            new PickerScreen.PickerCategory<>(Component.translatable("screen.worldpanel.cat.passive"), EntityPicker::isPassive),
            new PickerScreen.PickerCategory<>(Component.translatable("screen.worldpanel.cat.neutral"), EntityPicker::isNeutral),
            new PickerScreen.PickerCategory<>(Component.translatable("screen.worldpanel.cat.hostile"), EntityPicker::isHostile),
            new PickerScreen.PickerCategory<>(Component.translatable("screen.worldpanel.cat.boss"), EntityPicker::isBoss)
        );

        return new PickerScreen<>(
            parent,
            Component.translatable("screen.worldpanel.picker.entity"),
            types,
            categories,
            t -> {
                Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(t);
                String name = Component.translatable(t.getDescriptionId()).getString();
                return (id == null ? "" : id.getPath() + " " + id) + " " + name;
            },
            t -> Component.translatable(t.getDescriptionId()),
            (graphics, t, x, y) -> {
                // byId returns null for types without an egg, which selects the text icon below.
                SpawnEggItem egg = SpawnEggItem.byId(t);
                if (egg != null) {
                    graphics.renderItem(new ItemStack(egg), x, y);
                } else {
                    // No spawn egg - draw the first two letters of the entity id instead
                    net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
                    Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(t);
                    String key = id == null ? "?" : id.getPath();
                    // For "zombie" this gives "ZO". A path of one or two characters is kept whole,
                    // and "?" is used when the type has no id.
                    String abbr = key.length() <= 2 ? key.toUpperCase() : key.substring(0, 2).toUpperCase();
                    graphics.drawString(mc.font, abbr, x + 2, y + 4, 0xFFB8C0CC, false);
                }
            },
            onPick
        );
    }

    /**
     * A type with no registry key is never a boss.
     */
    private static boolean isBoss(EntityType<?> t) {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(t);
        return id != null && BOSSES.contains(id);
    }
    private static boolean isNeutral(EntityType<?> t) {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(t);
        return id != null && NEUTRAL.contains(id) && !isBoss(t);
    }
    /**
     * Only MONSTER types qualify, and only after bosses and neutral ids are removed.
     */
    private static boolean isHostile(EntityType<?> t) {
        if (isBoss(t) || isNeutral(t)) return false;
        return t.getCategory() == MobCategory.MONSTER;
    }
    /**
     * Types that fit none of these six categories and none of the earlier groups appear only under
     * All.
     */
    private static boolean isPassive(EntityType<?> t) {
        if (isBoss(t) || isNeutral(t) || isHostile(t)) return false;
        MobCategory c = t.getCategory();
        return c == MobCategory.CREATURE
            || c == MobCategory.AMBIENT
            || c == MobCategory.AXOLOTLS
            || c == MobCategory.WATER_CREATURE
            || c == MobCategory.WATER_AMBIENT
            || c == MobCategory.UNDERGROUND_WATER_CREATURE;
    }
}
