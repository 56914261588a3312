// Stand-in for the host game (stubs/): a plain replacement for NeoForge's class, not its code.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Posted around each client tick. */
public abstract class ClientTickEvent extends Event {
    /** Before the client ticks. */
    public static class Pre extends ClientTickEvent {
    }

    /** After the client ticked. */
    public static class Post extends ClientTickEvent {
    }
}
