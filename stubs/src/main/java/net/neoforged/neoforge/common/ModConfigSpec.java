// Stand-in for the host game (stubs/): a plain replacement for NeoForge's class, not its code.
package net.neoforged.neoforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.neoforged.fml.config.IConfigSpec;

/**
 * A config's entries, each at a dotted path with a default and, for numbers, a range. get() answers
 * the default until {@link #load(Path)} reads a TOML file; a value out of range or of the wrong type
 * falls back to the default. A missing file is written with the defaults and comments.
 */
public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads the file (writing it with the defaults first if it does not exist). */
    public void load(Path file) {
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).build()) {
            boolean exists = Files.exists(file);
            if (exists) config.load();
            for (ConfigValue<?> v : values) {
                if (exists) {
                    // A bad value is not corrected in the file here, unlike NeoForge; only get()
                    // falls back.
                    v.accept(config.get(v.path));
                } else {
                    v.current = null;
                    config.set(v.path, v.defaultValue);
                    if (v.comment != null) config.setComment(v.path, v.comment);
                }
            }
            if (!exists) {
                Files.createDirectories(file.toAbsolutePath().getParent());
                config.save();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read config " + file, e);
        }
    }

    /** Builds a spec entry by entry. */
    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            section.add(name);
            // A comment given just before push is dropped here; NeoForge writes it on the section.
            comment = null;
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(path(name), def, comment));
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(path(name), def, min, max, comment));
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(path(name), def, min, max, comment));
        }

        private List<String> path(String name) {
            List<String> p = new ArrayList<>(section);
            p.add(name);
            return p;
        }

        private <V extends ConfigValue<?>> V add(V v) {
            values.add(v);
            comment = null;
            return v;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    /** One entry. */
    public abstract static class ConfigValue<T> implements java.util.function.Supplier<T> {
        final List<String> path;
        final T defaultValue;
        final String comment;
        T current;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        /**
         * Before load this stub answers the default, where NeoForge throws IllegalStateException
         * for a value read too early.
         */
        @Override public T get() { return current != null ? current : defaultValue; }

        public List<String> getPath() { return path; }

        /** Takes a value read from the file when it is valid, else the default. */
        abstract void accept(Object raw);
    }

    /** A true/false entry. */
    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean def, String comment) {
            super(path, def, comment);
        }

        @Override void accept(Object raw) { current = raw instanceof Boolean b ? b : null; }
    }

    /** A whole number in a range. */
    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, int def, int min, int max, String comment) {
            super(path, def, comment);
            this.min = min;
            this.max = max;
        }

        @Override void accept(Object raw) {
            current = raw instanceof Number n && n.doubleValue() % 1 == 0 && n.longValue() >= min && n.longValue() <= max
                    ? n.intValue() : null;
        }
    }

    /** A number in a range. */
    public static class DoubleValue extends ConfigValue<Double> {
        private final double min;
        private final double max;

        DoubleValue(List<String> path, double def, double min, double max, String comment) {
            super(path, def, comment);
            this.min = min;
            this.max = max;
        }

        @Override void accept(Object raw) {
            current = raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null;
        }
    }
}
