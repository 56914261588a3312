/*
 * Builds a picker screen over the biomes that the client's current connection knows. It reads them
 * from the connection's registry access, so the list reflects whatever biome registry that
 * connection carries. With no connection the list stays empty and the screen opens with nothing to
 * pick. Each entry is drawn with the same grass block icon and is handed to onPick as a holder
 * reference.
 */
package com.telsanix.gui.picker;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;

public final class BiomePicker {
    private BiomePicker() {}

    public static PickerScreen<Holder.Reference<Biome>> create(Screen parent, Consumer<Holder.Reference<Biome>> onPick) {
        List<Holder.Reference<Biome>> biomes = new ArrayList<>();
        ClientPacketListener conn = Minecraft.getInstance().getConnection();
        if (conn != null) {
            RegistryAccess access = conn.registryAccess();
            // lookupOrThrow throws instead of returning an empty lookup when the registry access
            // has no biome registry.
            HolderLookup.RegistryLookup<Biome> lookup = access.lookupOrThrow(Registries.BIOME);
            lookup.listElements().forEach(biomes::add);
        }

        return new PickerScreen<>(
            parent,
            Component.literal("Pick biome"),
            biomes,
            null,
            b -> {
                net.minecraft.resources.ResourceKey<Biome> key = b.getKey();
                // A holder without a key gives empty text. For minecraft:plains the text is
                // "plains minecraft:plains", so it holds both the bare path and the full id.
                if (key == null) return "";
                return key.identifier().getPath() + " " + key.identifier();
            },
            b -> {
                net.minecraft.resources.ResourceKey<Biome> key = b.getKey();
                return Component.literal(key == null ? "?" : key.identifier().toString());
            },
            (graphics, b, x, y) -> graphics.renderItem(new ItemStack(Items.GRASS_BLOCK), x, y),
            onPick
        );
    }
}
