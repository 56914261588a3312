// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * Keys as the game names them: a type (keyboard key, scan code, mouse button) and a code. Keyboard
 * keys use GLFW key codes and are named "key.keyboard.&lt;name&gt;" (for example key.keyboard.page.up).
 */
public final class InputConstants {
    public static final int KEY_ESCAPE = GLFW.GLFW_KEY_ESCAPE;
    public static final int PRESS = GLFW.GLFW_PRESS;
    public static final int RELEASE = GLFW.GLFW_RELEASE;
    public static final int REPEAT = GLFW.GLFW_REPEAT;
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_UNKNOWN);

    private InputConstants() {}

    /** The key with this name ("key.keyboard.m", "key.mouse.left", "key.keyboard.unknown"). */
    public static Key getKey(String name) {
        Names.createAll();
        Key key = Key.NAME_MAP.get(name);
        if (key != null) return key;
        for (Type type : Type.values()) {
            if (name.startsWith(type.prefix + ".")) {
                try {
                    return type.getOrCreate(Integer.parseInt(name.substring(type.prefix.length() + 1)));
                } catch (NumberFormatException ignored) {
                    // not a numbered key
                }
            }
        }
        throw new IllegalArgumentException("Unknown key name: " + name);
    }

    public enum Type {
        KEYSYM("key.keyboard"),
        SCANCODE("scancode"),
        MOUSE("key.mouse");

        private final String prefix;
        private final Map<Integer, Key> keys = new ConcurrentHashMap<>();

        Type(String prefix) {
            this.prefix = prefix;
        }

        public Key getOrCreate(int code) {
            return keys.computeIfAbsent(code, c -> new Key(Names.nameOf(this, c), this, c));
        }
    }

    /** One key; there is exactly one instance per type and code. */
    public static final class Key {
        private static final Map<String, Key> NAME_MAP = new ConcurrentHashMap<>();
        private final String name;
        private final Type type;
        private final int value;

        private Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
            NAME_MAP.put(name, this);
        }

        public Type getType() { return type; }

        public int getValue() { return value; }

        public String getName() { return name; }

        /** What the controls list shows: "M", "Page Up", "Left Button", "Not Bound". */
        public Component getDisplayName() {
            // The game builds this text from its translations and, for printable keys, from the
            // GLFW name for the current keyboard layout. This stub gives fixed English text in
            // every language.
            return Component.literal(Names.displayOf(type, value));
        }

        @Override public String toString() { return name; }
    }

    /** Key names and display names, in a holder so they exist before the first key is made. */
    private static final class Names {
        /** GLFW key code to the name part after "key.keyboard." for the keys that are not printable. */
        private static final Map<Integer, String> NAMED = new HashMap<>();
        /** Printable keys: GLFW key code to the character on the key. */
        private static final Map<Integer, String> PRINTABLE = new HashMap<>();

        static {
            String[][] named = {
                {"32", "space"}, {"256", "escape"}, {"257", "enter"}, {"258", "tab"}, {"259", "backspace"},
                {"260", "insert"}, {"261", "delete"}, {"262", "right"}, {"263", "left"}, {"264", "down"},
                {"265", "up"}, {"266", "page.up"}, {"267", "page.down"}, {"268", "home"}, {"269", "end"},
                {"280", "caps.lock"}, {"281", "scroll.lock"}, {"282", "num.lock"}, {"283", "print.screen"},
                {"284", "pause"}, {"330", "keypad.decimal"}, {"331", "keypad.divide"},
                {"332", "keypad.multiply"}, {"333", "keypad.subtract"}, {"334", "keypad.add"},
                {"335", "keypad.enter"}, {"336", "keypad.equal"}, {"340", "left.shift"},
                {"341", "left.control"}, {"342", "left.alt"}, {"343", "left.win"}, {"344", "right.shift"},
                {"345", "right.control"}, {"346", "right.alt"}, {"347", "right.win"}, {"348", "menu"},
            };
            for (String[] n : named) NAMED.put(Integer.parseInt(n[0]), n[1]);
            for (int i = 1; i <= 25; i++) NAMED.put(GLFW.GLFW_KEY_F1 + i - 1, "f" + i);
            for (int i = 0; i <= 9; i++) NAMED.put(GLFW.GLFW_KEY_KP_0 + i, "keypad." + i);
            for (char c = 'A'; c <= 'Z'; c++) PRINTABLE.put((int) c, String.valueOf(c));
            for (char c = '0'; c <= '9'; c++) PRINTABLE.put((int) c, String.valueOf(c));
            String punct = "',-./;=[\\]`";
            for (char c : punct.toCharArray()) PRINTABLE.put((int) c, String.valueOf(c));
        }

        /** Makes every named key, so that each can be found by its name. */
        static void createAll() {
            for (int code : NAMED.keySet()) Type.KEYSYM.getOrCreate(code);
            for (int code : PRINTABLE.keySet()) Type.KEYSYM.getOrCreate(code);
            for (int button = 0; button <= 2; button++) Type.MOUSE.getOrCreate(button);
        }

        private static final Map<String, String> PUNCT_NAMES = Map.of(
                "'", "apostrophe", ",", "comma", "-", "minus", ".", "period", "/", "slash", ";", "semicolon",
                "=", "equal", "[", "left.bracket", "\\", "backslash", "]", "right.bracket");

        private static String nameOf(Type type, int code) {
            if (type == Type.KEYSYM) {
                if (code == GLFW.GLFW_KEY_UNKNOWN) return "key.keyboard.unknown";
                if (NAMED.containsKey(code)) return "key.keyboard." + NAMED.get(code);
                String ch = PRINTABLE.get(code);
                if (ch != null) {
                    String word = code == '`' ? "grave.accent" : PUNCT_NAMES.getOrDefault(ch, ch.toLowerCase(Locale.ROOT));
                    return "key.keyboard." + word;
                }
            }
            if (type == Type.MOUSE && code >= 0 && code <= 2) {
                return "key.mouse." + new String[] {"left", "right", "middle"}[code];
            }
            return type.prefix + "." + code;
        }

        private static String displayOf(Type type, int code) {
            if (type == Type.MOUSE) {
                return code >= 0 && code <= 2
                        ? new String[] {"Left Button", "Right Button", "Middle Button"}[code]
                        : "Button " + (code + 1);
            }
            if (type == Type.SCANCODE) return "Scancode " + code;
            if (code == GLFW.GLFW_KEY_UNKNOWN) return "Not Bound";
            String ch = PRINTABLE.get(code);
            if (ch != null) return ch;
            String n = NAMED.get(code);
            if (n == null) return "Key " + code;
            if (n.equals("up") || n.equals("down") || n.equals("left") || n.equals("right")) n += ".arrow";
            StringBuilder sb = new StringBuilder();
            for (String part : n.split("\\.")) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            return sb.toString();
        }
    }
}
