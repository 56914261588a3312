// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in only: what belongs to the game engine (explosions, lightning, particles, sounds,
 * commands, opened menus, kicks, spawns) is recorded here, not simulated.
 */
public final class EngineLog {
    private static final List<String> EVENTS = new ArrayList<>();
    private static Consumer<String> listener;

    private EngineLog() {}

    public static synchronized void record(String event) {
        EVENTS.add(event);
        if (listener != null) listener.accept(event);
    }

    public static synchronized List<String> events() { return new ArrayList<>(EVENTS); }

    public static synchronized void clear() { EVENTS.clear(); }

    public static synchronized void setListener(Consumer<String> l) { listener = l; }

    /** How many recorded events start with the given text. */
    public static synchronized long count(String prefix) {
        return EVENTS.stream().filter(e -> e.startsWith(prefix)).count();
    }
}
