// Stand-in for the host game (stubs/): a plain replacement for NeoForge's class, not its code.
package net.neoforged.bus.api;

import java.util.function.Consumer;

/** A bus that passes each posted event to the listeners of its type. */
public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    void register(Object target);

    <T extends Event> T post(T event);
}
