/*
 * Lists the built-in shape kinds and opens a PickerScreen over them. Search matches the id plus
 * the label, and the tooltip is the label alone. The picker hands the caller only the chosen
 * shape's index, through an IntConsumer, rather than the record.
 */
package com.telsanix.gui.picker;

import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Concrete picker for the built-in shape kinds. */
public final class ShapePicker {

    private ShapePicker() {}

    /**
     * index is the number passed to the callback. In ALL each entry's index equals its position in
     * the list, from 0 for SPHERE to 7 for WALL.
     */
    public record Shape(int index, String id, String label, Item icon) {}

    /** The built-in shape kinds, by index. */
    public static final List<Shape> ALL = List.of(
        new Shape(0, "SPHERE",  "Sphere",   Items.SNOWBALL),
        new Shape(1, "CUBE",    "Cube",     Items.STONE),
        new Shape(2, "PYRAMID", "Pyramid",  Items.SANDSTONE),
        new Shape(3, "CYLINDER","Cylinder", Items.OAK_LOG),
        new Shape(4, "DOME",    "Dome",     Items.QUARTZ_BLOCK),
        new Shape(5, "RING",    "Ring",     Items.GOLD_INGOT),
        new Shape(6, "FLOOR",   "Floor",    Items.STONE_SLAB),
        new Shape(7, "WALL",    "Wall",     Items.BRICKS)
    );

    public static PickerScreen<Shape> create(Screen parent,
                                              IntConsumer onPick) {
        return new PickerScreen<>(
            parent,
            Component.translatable("screen.worldpanel.picker.shape"),
            ALL,
            null,
            s -> s.id() + " " + s.label(),
            s -> Component.literal(s.label()),
            (g, s, x, y) -> g.renderItem(new ItemStack(s.icon()), x, y),
            s -> onPick.accept(s.index())
        );
    }
}
