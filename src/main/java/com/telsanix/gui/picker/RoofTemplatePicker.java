/*
 * Builds a PickerScreen over every roof template, with no category tabs. Search matches the id,
 * label and description joined by spaces, and the tooltip shows the label above the description.
 * Each tile's icon is picked by the template id, and the chosen template goes unchanged to the
 * caller's callback.
 */
package com.telsanix.gui.picker;

import com.telsanix.server.RoofTemplates;

import java.util.function.Consumer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Concrete picker for {@link RoofTemplates.Template}. */
public final class RoofTemplatePicker {
    private RoofTemplatePicker() {}

    public static PickerScreen<RoofTemplates.Template> create(Screen parent,
                                                                Consumer<RoofTemplates.Template> onPick) {
        return new PickerScreen<>(
            parent,
            Component.literal("Choose roof template"),
            RoofTemplates.ALL,
            null,
            // Search matches id + label + description.
            tpl -> tpl.id() + " " + tpl.label() + " " + tpl.description(),
            tpl -> Component.literal(tpl.label() + "\n").append(Component.literal(tpl.description())),
            (g, tpl, x, y) -> g.renderItem(iconFor(tpl.id()), x, y),
            onPick
        );
    }

    /**
     * Maps a template id to an icon item. "dome" and "flat_double" share the smooth stone slab,
     * and any id not listed here gets stone.
     */
    private static ItemStack iconFor(String id) {
        Item item = switch (id) {
            case "pitched_oak" -> Items.OAK_STAIRS;
            case "pitched_dark" -> Items.DARK_OAK_STAIRS;
            case "pitched_brick" -> Items.BRICK_STAIRS;
            case "hipped" -> Items.COBBLESTONE_SLAB;
            case "dome" -> Items.SMOOTH_STONE_SLAB;
            case "flat_double" -> Items.SMOOTH_STONE_SLAB;
            default -> Items.STONE;
        };
        return new ItemStack(item);
    }
}
