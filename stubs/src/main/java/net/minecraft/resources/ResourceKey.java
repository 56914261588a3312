// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.resources;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/** The key of an entry in a registry: the registry's id plus the entry's id. */
public final class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> INTERNED = new ConcurrentHashMap<>();
    private final Identifier registryName;
    private final Identifier identifier;

    private ResourceKey(Identifier registryName, Identifier identifier) {
        this.registryName = registryName;
        this.identifier = identifier;
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, Identifier id) {
        return (ResourceKey<T>) INTERNED.computeIfAbsent(registry.identifier + "/" + id,
                k -> new ResourceKey<>(registry.identifier, id));
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<net.minecraft.core.Registry<T>> createRegistryKey(Identifier id) {
        return (ResourceKey<net.minecraft.core.Registry<T>>) INTERNED.computeIfAbsent("root/" + id,
                k -> new ResourceKey<>(Identifier.withDefaultNamespace("root"), id));
    }

    public Identifier identifier() { return identifier; }
    public Identifier registry() { return registryName; }

    @Override public String toString() { return "ResourceKey[" + registryName + " / " + identifier + "]"; }
    @Override public boolean equals(Object o) {
        return o instanceof ResourceKey<?> k && k.registryName.equals(registryName) && k.identifier.equals(identifier);
    }
    @Override public int hashCode() { return Objects.hash(registryName, identifier); }
}
