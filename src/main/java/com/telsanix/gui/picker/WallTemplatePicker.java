/*
 * Builds a PickerScreen over every wall template, with no tabs. Search matches the id, label and
 * description joined by spaces, and the tooltip shows the label above the description. Tile icons
 * come from iconFor, keyed on the template id, and the chosen template goes unchanged to the
 * caller's callback.
 */
package com.telsanix.gui.picker;

import com.telsanix.server.WallTemplates;

import java.util.function.Consumer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Concrete picker for {@link WallTemplates.Template}. */
public final class WallTemplatePicker {
    private WallTemplatePicker() {}

    public static PickerScreen<WallTemplates.Template> create(Screen parent,
                                                                Consumer<WallTemplates.Template> onPick) {
        return new PickerScreen<>(
            parent,
            Component.literal("Choose wall template"),
            WallTemplates.ALL,
            null,
            tpl -> tpl.id() + " " + tpl.label() + " " + tpl.description(),
            tpl -> Component.literal(tpl.label() + "\n").append(Component.literal(tpl.description())),
            (g, tpl, x, y) -> g.renderItem(iconFor(tpl.id()), x, y),
            onPick
        );
    }

    /**
     * Both castle ids share stone bricks. Any id not listed here, such as a template added later,
     * shows cobblestone.
     */
    private static ItemStack iconFor(String id) {
        Item item = switch (id) {
            case "castle_battlements", "castle_slits" -> Items.STONE_BRICKS;
            case "half_timber" -> Items.DARK_OAK_LOG;
            case "glass_facade" -> Items.GLASS;
            case "brick_window" -> Items.BRICKS;
            case "cathedral" -> Items.PURPLE_STAINED_GLASS;
            case "japanese_paper" -> Items.WHITE_WOOL;
            case "dungeon" -> Items.MOSSY_COBBLESTONE;
            default -> Items.COBBLESTONE;
        };
        return new ItemStack(item);
    }
}
