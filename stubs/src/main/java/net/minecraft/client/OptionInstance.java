// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client;

import java.util.function.Predicate;

/** One setting of {@link Options}. A value outside the setting's range is refused: it falls back to the default. */
public final class OptionInstance<T> {
    private final String captionKey;
    private final T initialValue;
    private final Predicate<T> valid;
    private T value;

    OptionInstance(String captionKey, T initialValue, Predicate<T> valid) {
        this.captionKey = captionKey;
        this.initialValue = initialValue;
        this.valid = valid;
        this.value = initialValue;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != null && valid.test(value)) {
            this.value = value;
        } else {
            System.err.println("Illegal option value " + value + " for " + captionKey);
            this.value = initialValue;
        }
    }

    @Override
    public String toString() {
        return captionKey + "=" + value;
    }
}
