// Stand-in for the host game (stubs/): a plain replacement for NeoForge's class, not its code.
package net.neoforged.bus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The stand-in's event bus. Listeners added by type or as @SubscribeEvent static methods are matched
 * by the event's class; a listener added as a bare Consumer is offered every event and is skipped
 * when its own parameter cast refuses the event (the type of a lambda cannot be read back).
 */
public final class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Object> consumer) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(new Listener(null, (Consumer<Object>) (Consumer<?>) listener));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        listeners.add(new Listener(eventType, (Consumer<Object>) (Consumer<?>) listener));
    }

    /** Registers each static @SubscribeEvent method of the given class. */
    @Override
    public void register(Object target) {
        Class<?> cls = target instanceof Class<?> c ? c : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            // Only static methods, even for an instance; NeoForge takes an instance's non-static
            // ones.
            if (!m.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(m.getModifiers())
                    || m.getParameterCount() != 1) continue;
            m.setAccessible(true);
            listeners.add(new Listener(m.getParameterTypes()[0], e -> {
                try {
                    m.invoke(null, e);
                } catch (java.lang.reflect.InvocationTargetException ex) {
                    sneaky(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new IllegalStateException(ex);
                }
            }));
        }
    }

    @Override
    public <T extends Event> T post(T event) {
        // Listeners run in adding order even after cancelling, unlike NeoForge's priorities and
        // cancel checks.
        for (Listener l : listeners) {
            if (l.type() != null) {
                if (l.type().isInstance(event)) l.consumer().accept(event);
                continue;
            }
            try {
                l.consumer().accept(event);
            } catch (ClassCastException e) {
                // Thrown by the lambda's own parameter cast when the event is of another type;
                // the lambda's frame is hidden, so the first frame shown is this method.
                StackTraceElement top = e.getStackTrace().length > 0 ? e.getStackTrace()[0] : null;
                if (top == null || !top.getClassName().equals(EventBus.class.getName())) throw e;
            }
        }
        return event;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void sneaky(Throwable t) throws E {
        throw (E) t;
    }
}
