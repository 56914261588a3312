// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

/** A property over the horizontal directions (stairs' facing). */
public final class EnumProperty<T extends Enum<T> & Comparable<T>> extends Property<T> {
    private EnumProperty(String name, List<T> values) {
        super(name, values);
    }

    public static EnumProperty<Direction> horizontal(String name) {
        return new EnumProperty<>(name, List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
    }

    @Override public String getName(T value) { return value.name().toLowerCase(java.util.Locale.ROOT); }
}
