// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.core;

import java.util.stream.Stream;

/** A lookup that can also list its entries. */
public interface HolderLookup<T> extends HolderGetter<T> {
    Stream<Holder.Reference<T>> listElements();

    /** The lookup of one registry. */
    interface RegistryLookup<T> extends HolderLookup<T> {
    }

    /** Lookups of several registries. */
    interface Provider {
        <T> RegistryLookup<T> lookupOrThrow(net.minecraft.resources.ResourceKey<? extends Registry<? extends T>> key);
    }
}
