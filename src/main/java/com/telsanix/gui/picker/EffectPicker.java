/*
 * Builds a picker over every mob effect in the built-in registry, with no categories. Each entry
 * is labelled with its translated name and drawn as a potion tinted in the effect's colour.
 * coloredPotion rebuilds that stack each time the icon callback runs. Choosing an entry passes the
 * MobEffect itself to onPick.
 */
package com.telsanix.gui.picker;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

public final class EffectPicker {
    private EffectPicker() {}

    public static PickerScreen<MobEffect> create(Screen parent, Consumer<MobEffect> onPick) {
        List<MobEffect> effects = new ArrayList<>();
        for (MobEffect e : BuiltInRegistries.MOB_EFFECT) {
            effects.add(e);
        }
        return new PickerScreen<>(
            parent,
            Component.translatable("screen.worldpanel.picker.effect"),
            effects,
            null,
            e -> {
                Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(e);
                String name = Component.translatable(e.getDescriptionId()).getString();
                // For speed the text is "speed minecraft:speed " followed by the translated name.
                // Without an id, only a leading space and the name remain.
                return (id == null ? "" : id.getPath() + " " + id) + " " + name;
            },
            e -> Component.translatable(e.getDescriptionId()),
            (graphics, e, x, y) -> graphics.renderItem(coloredPotion(e), x, y),
            onPick
        );
    }

    /**
     * Returns a plain, untinted potion if the effect has no registry id or if building the
     * contents fails in any way, because the catch swallows every Throwable.
     */
    private static ItemStack coloredPotion(MobEffect effect) {
        ItemStack stack = new ItemStack(Items.POTION);
        Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(effect);
        if (id == null) return stack;
        try {
            // The holder is looked up by key because MobEffectInstance takes a Holder, not the
            // bare effect.
            Holder<MobEffect> holder = BuiltInRegistries.MOB_EFFECT.getOrThrow(
                net.minecraft.resources.ResourceKey.create(Registries.MOB_EFFECT, id)
            );
            // The instance lasts 600 ticks at amplifier 0, is not ambient and has visible
            // particles. It is stored in the contents below, with the effect's colour as the
            // custom colour.
            MobEffectInstance dummy = new MobEffectInstance(holder, 600, 0, false, true);
            PotionContents contents = new PotionContents(
                Optional.empty(),
                Optional.of(effect.getColor()),
                List.of(dummy),
                Optional.empty()
            );
            stack.set(DataComponents.POTION_CONTENTS, contents);
        } catch (Throwable ignored) {
        }
        return stack;
    }
}
