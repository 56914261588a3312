// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.List;

/** A whole-number property such as a crop's age. */
public final class IntegerProperty extends Property<Integer> {
    private final int max;

    private IntegerProperty(String name, List<Integer> values, int max) {
        super(name, values);
        this.max = max;
    }

    /**
     * Unlike Minecraft, a bad range is not rejected.
     */
    public static IntegerProperty create(String name, int min, int max) {
        List<Integer> values = new ArrayList<>();
        for (int i = min; i <= max; i++) values.add(i);
        return new IntegerProperty(name, values, max);
    }

    public int max() { return max; }

    @Override public String getName(Integer value) { return value.toString(); }
}
