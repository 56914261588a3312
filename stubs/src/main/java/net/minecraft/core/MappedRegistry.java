// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** A registry kept in insertion order; with a default id, unknown ids give the default entry. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Identifier defaultId;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byIndex = new ArrayList<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this(key, null);
    }

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, Identifier defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    @SuppressWarnings("unchecked")
    public synchronized Holder.Reference<T> add(Identifier id, T value) {
        // A duplicate id keeps the first entry and ignores the new value; the game's registry
        // throws instead.
        Holder.Reference<T> existing = byId.get(id);
        if (existing != null) return existing;
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.create((ResourceKey<Registry<T>>) key, id), value);
        byId.put(id, ref);
        byValue.put(value, ref);
        byIndex.add(value);
        return ref;
    }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    @Override public Identifier getKey(T value) {
        Holder.Reference<T> r = byValue.get(value);
        return r != null ? r.key().identifier() : defaultId;
    }

    @Override public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Override public T getValue(Identifier id) {
        Holder.Reference<T> r = id == null ? null : byId.get(id);
        if (r == null && defaultId != null) r = byId.get(defaultId);
        return r == null ? null : r.value();
    }

    @Override public T getValue(ResourceKey<T> key) {
        return key == null ? getValue((Identifier) null) : getValue(key.identifier());
    }

    @Override public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)); }

    @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return get(key.identifier()); }

    @Override public boolean containsKey(Identifier id) { return byId.containsKey(id); }

    @Override public Set<Identifier> keySet() { return java.util.Collections.unmodifiableSet(byId.keySet()); }

    @Override public Stream<T> stream() { return new ArrayList<>(byIndex).stream(); }

    @Override public Stream<Holder.Reference<T>> listElements() { return new ArrayList<>(byId.values()).stream(); }

    @Override public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> r = byValue.get(value);
        return r != null ? r : Holder.direct(value);
    }

    /**
     * Unknown values give -1 even with a default id; the game's defaulted registry gives the
     * default's id.
     */
    @Override public int getId(T value) { return byIndex.indexOf(value); }

    /**
     * Out-of-range ids give null even with a default id; the game's defaulted registry gives the
     * default entry.
     */
    @Override public T byId(int id) { return id >= 0 && id < byIndex.size() ? byIndex.get(id) : null; }

    @Override public int size() { return byIndex.size(); }

    @Override public Iterator<T> iterator() { return new ArrayList<>(byIndex).iterator(); }
}
