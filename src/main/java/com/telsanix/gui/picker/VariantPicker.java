/*
 * Opens a PickerScreen over every variant, with no tabs. Search matches the id and the name's
 * plain text, and the tooltip is the name. A tile shows the spawn egg of the variant's icon entity
 * when one is found, and otherwise the first letters of that entity's registry path.
 */
package com.telsanix.gui.picker;

import com.telsanix.Variants;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;

/** Concrete picker for {@link Variants.Variant}. */
public final class VariantPicker {
    private VariantPicker() {}

    public static PickerScreen<Variants.Variant> create(Screen parent,
                                                         Consumer<Variants.Variant> onPick) {
        return new PickerScreen<>(
            parent,
            Component.translatable("screen.worldpanel.picker.variant"),
            Variants.ALL,
            null,                         // no categories
            v -> v.id() + " " + v.name().getString(),
            Variants.Variant::name,
            (g, v, x, y) -> {
                SpawnEggItem egg = SpawnEggItem.byId(v.iconEntity());
                // A null egg means no spawn egg was found for the entity type, so the code falls
                // through to drawing text instead of an item.
                if (egg != null) {
                    g.renderItem(new ItemStack(egg), x, y);
                    return;
                }
                // Fallback: paint up to two letters of the entity id.
                Minecraft mc = Minecraft.getInstance();
                Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(v.iconEntity());
                String key = id == null ? "?" : id.getPath();
                // For example, "zombie" paints "ZO", a path of two letters or fewer such as "ox"
                // is shown whole as "OX", and a missing key paints "?".
                String abbr = key.length() <= 2 ? key.toUpperCase() : key.substring(0, 2).toUpperCase();
                g.drawString(mc.font, abbr, x + 2, y + 4, 0xFFB8C0CC, false);
            },
            onPick
        );
    }
}
