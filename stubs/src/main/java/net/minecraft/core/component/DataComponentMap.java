// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A set of data components (an item's defaults or a stack's own). */
public final class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values;

    public DataComponentMap(Map<DataComponentType<?>, Object> values) {
        this.values = new LinkedHashMap<>(values);
    }

    public boolean has(DataComponentType<?> type) { return values.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) values.get(type); }

    public Set<DataComponentType<?>> keySet() { return values.keySet(); }

    /** Stand-in only: a mutable copy of the values. */
    public Map<DataComponentType<?>, Object> copyValues() { return new LinkedHashMap<>(values); }

    @Override public String toString() { return values.toString(); }
}
