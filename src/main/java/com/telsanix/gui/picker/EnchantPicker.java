/*
 * Builds a picker over the enchantments in the current connection's registry access. The list is
 * empty when there is no connection. Entries are labelled with the enchantment's own description,
 * all share one enchanted book icon, and are passed to onPick as holder references.
 */
package com.telsanix.gui.picker;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

public final class EnchantPicker {
    private EnchantPicker() {}

    public static PickerScreen<Holder.Reference<Enchantment>> create(
        Screen parent, Consumer<Holder.Reference<Enchantment>> onPick
    ) {
        List<Holder.Reference<Enchantment>> enchants = new ArrayList<>();
        ClientPacketListener conn = Minecraft.getInstance().getConnection();
        if (conn != null) {
            RegistryAccess access = conn.registryAccess();
            // lookupOrThrow throws if the registry access has no enchantment registry.
            var lookup = access.lookupOrThrow(Registries.ENCHANTMENT);
            lookup.listElements().forEach(enchants::add);
        }
        return new PickerScreen<>(
            parent,
            Component.translatable("screen.worldpanel.picker.enchant"),
            enchants,
            null,
            h -> {
                net.minecraft.resources.ResourceKey<Enchantment> key = h.getKey();
                String name = h.value().description().getString();
                // Unlike the biome picker, a keyless holder still yields its description, so the
                // name stays in the text. For minecraft:sharpness the text is "sharpness
                // minecraft:sharpness " followed by the description.
                if (key == null) return name;
                return key.identifier().getPath() + " " + key.identifier() + " " + name;
            },
            h -> h.value().description(),
            (graphics, h, x, y) -> graphics.renderItem(new ItemStack(Items.ENCHANTED_BOOK), x, y),
            onPick
        );
    }
}
