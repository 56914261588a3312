// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** Named tags. */
public final class CompoundTag implements Tag {
    final Map<String, Tag> tags = new LinkedHashMap<>();

    public Set<String> keySet() { return tags.keySet(); }
    public int size() { return tags.size(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public boolean contains(String key) { return tags.containsKey(key); }
    public Tag get(String key) { return tags.get(key); }
    public Tag put(String key, Tag tag) { return tags.put(key, tag); }
    public void remove(String key) { tags.remove(key); }

    /**
     * The value is kept in a plain ValueTag, so get on this key never returns an IntTag as
     * Minecraft's CompoundTag does.
     */
    public void putInt(String key, int v) { tags.put(key, new ValueTag(v)); }
    public void putString(String key, String v) { tags.put(key, new ValueTag(v)); }
    public void putLongArray(String key, long[] v) { tags.put(key, new ValueTag(v)); }

    private Object value(String key) { return tags.get(key) instanceof ValueTag v ? v.value : null; }

    public Optional<Integer> getInt(String key) {
        return value(key) instanceof Number n ? Optional.of(n.intValue()) : Optional.empty();
    }

    public int getIntOr(String key, int fallback) { return getInt(key).orElse(fallback); }

    public Optional<String> getString(String key) {
        return value(key) instanceof String s ? Optional.of(s) : Optional.empty();
    }

    public String getStringOr(String key, String fallback) { return getString(key).orElse(fallback); }

    public Optional<long[]> getLongArray(String key) {
        return value(key) instanceof long[] a ? Optional.of(a) : Optional.empty();
    }

    public CompoundTag getCompoundOrEmpty(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag getListOrEmpty(String key) {
        return tags.get(key) instanceof ListTag l ? l : new ListTag();
    }

    @Override public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints Java map form such as {Name="stone"}, not the SNBT text that Minecraft's CompoundTag
     * gives.
     */
    @Override public String toString() { return tags.toString(); }
}
