// Stand-in for the host game (stubs/): a plain replacement for NeoForge's class, not its code.
package net.neoforged.bus.api;

/** An event whose poster checks whether a listener cancelled it. */
public interface ICancellableEvent {
    default void setCanceled(boolean canceled) {
        CancelState.set(this, canceled);
    }

    default boolean isCanceled() {
        return CancelState.get(this);
    }
}
