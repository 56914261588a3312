// Stand-in for the host game (stubs/): a plain replacement for NeoForge's class, not its code.
package net.neoforged.bus.api;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** Holds the cancelled flag of cancellable events (an interface cannot hold a field). */
final class CancelState {
    private static final Map<Object, Boolean> CANCELED = Collections.synchronizedMap(new WeakHashMap<>());

    private CancelState() {}

    static void set(Object event, boolean canceled) { CANCELED.put(event, canceled); }

    static boolean get(Object event) { return CANCELED.getOrDefault(event, false); }
}
