/*
 * Builds a picker over the fixed template list FloorTemplates.ALL, with no categories. Each
 * template's label and description form its entry text, and its id selects an icon block. The
 * chosen Template is passed to onPick.
 */
package com.telsanix.gui.picker;

import com.telsanix.server.FloorTemplates;

import java.util.function.Consumer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class FloorTemplatePicker {
    private FloorTemplatePicker() {}

    public static PickerScreen<FloorTemplates.Template> create(
        Screen parent, Consumer<FloorTemplates.Template> onPick
    ) {
        return new PickerScreen<>(
            parent,
            Component.literal("Choose floor template"),
            FloorTemplates.ALL,
            null,
            t -> t.id() + " " + t.label() + " " + t.description(),
            t -> Component.literal(t.label() + "\n").append(Component.literal(t.description())),
            (graphics, t, x, y) -> graphics.renderItem(iconFor(t.id()), x, y),
            onPick
        );
    }

    /**
     * Six known ids map to their own blocks. Any other id, including one for a newly added
     * template, gets oak planks, the same icon as checker_woods.
     */
    private static net.minecraft.world.item.ItemStack iconFor(String id) {
        return new net.minecraft.world.item.ItemStack(switch (id) {
            case "checker_woods" -> net.minecraft.world.item.Items.OAK_PLANKS;
            case "checker_stone" -> net.minecraft.world.item.Items.SMOOTH_STONE;
            case "checker_nether" -> net.minecraft.world.item.Items.NETHER_BRICKS;
            case "carpet_red" -> net.minecraft.world.item.Items.RED_CARPET;
            case "stone_path" -> net.minecraft.world.item.Items.MOSSY_STONE_BRICKS;
            case "polished_pattern" -> net.minecraft.world.item.Items.POLISHED_DIORITE;
            default -> net.minecraft.world.item.Items.OAK_PLANKS;
        });
    }
}
