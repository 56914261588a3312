// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.Objects;

/**
 * Stand-in only: one class for every non-container tag (byte, short, int, long, float, double,
 * string and the arrays), holding the plain Java value; the mod itself only names compound and
 * list tags.
 */
class ValueTag implements Tag {
    final Object value;

    ValueTag(Object value) {
        this.value = value;
    }

    @Override public Tag copy() {
        if (value instanceof long[] a) return new ValueTag(a.clone());
        if (value instanceof int[] a) return new ValueTag(a.clone());
        if (value instanceof byte[] a) return new ValueTag(a.clone());
        return this;
    }

    @Override public boolean equals(Object o) {
        return o instanceof ValueTag t && Objects.deepEquals(value, t.value);
    }

    @Override public int hashCode() { return Arrays.deepHashCode(new Object[] {value}); }

    @Override public String toString() { return value instanceof String s ? '"' + s + '"' : String.valueOf(value); }
}
