// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.settings.IKeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;

/**
 * A named, rebindable control. The game presses keys through the static {@link #click} and
 * {@link #set}: every mapping whose key, context and modifier match counts a click / goes down.
 * Mappings are looked up by the key they had when made or when {@link #resetMapping()} last ran,
 * so a {@link #setKey} takes effect for presses only after resetMapping(), as in the game.
 */
public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new LinkedHashMap<>();

    private final String name;
    private final InputConstants.Key defaultKey;
    private final Category category;
    private final IKeyConflictContext keyConflictContext;
    private final KeyModifier keyModifierDefault;
    protected InputConstants.Key key;
    private KeyModifier keyModifier;
    boolean isDown;
    private int clickCount;

    public KeyMapping(String name, IKeyConflictContext keyConflictContext, KeyModifier keyModifier,
                      InputConstants.Key keyCode, Category category) {
        this.name = name;
        this.key = keyCode;
        this.defaultKey = keyCode;
        this.category = category;
        this.keyConflictContext = keyConflictContext;
        this.keyModifierDefault = keyModifier;
        this.keyModifier = keyModifier.matches(keyCode) ? KeyModifier.NONE : keyModifier;
        synchronized (ALL) {
            ALL.put(name, this);
            register(keyCode, this);
        }
    }

    /** A press of {@code key}: each matching mapping gets one more click to consume. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping m : matching(key)) m.clickCount++;
    }

    /** {@code key} goes down or up: each matching mapping follows it. */
    public static void set(InputConstants.Key key, boolean held) {
        for (KeyMapping m : matching(key)) m.setDown(held);
    }

    /** Rebuilds the key lookup from every mapping's current key. */
    public static void resetMapping() {
        synchronized (ALL) {
            MAP.clear();
            for (KeyMapping m : ALL.values()) register(m.key, m);
        }
    }

    /** Clears every mapping's clicks and down state (the game does this when a screen opens). */
    public static void releaseAll() {
        synchronized (ALL) {
            for (KeyMapping m : ALL.values()) m.release();
        }
    }

    public static KeyMapping get(String name) {
        synchronized (ALL) {
            return ALL.get(name);
        }
    }

    private static void register(InputConstants.Key key, KeyMapping mapping) {
        MAP.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(mapping);
    }

    private static List<KeyMapping> matching(InputConstants.Key key) {
        List<KeyMapping> found = new ArrayList<>();
        synchronized (ALL) {
            for (KeyMapping m : MAP.getOrDefault(key, List.of())) {
                if (m.isActiveAndMatches(key)) found.add(m);
            }
        }
        return found;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isDown() {
        return isDown && isConflictContextAndModifierActive();
    }

    public void setDown(boolean value) {
        this.isDown = value;
    }

    protected void release() {
        clickCount = 0;
        setDown(false);
    }

    public String getName() { return name; }

    public Category getCategory() { return category; }

    public InputConstants.Key getKey() { return key; }

    public InputConstants.Key getDefaultKey() { return defaultKey; }

    /** Binds a new key; presses find it after the next {@link #resetMapping()}. */
    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public IKeyConflictContext getKeyConflictContext() { return keyConflictContext; }

    public KeyModifier getKeyModifier() { return keyModifier; }

    public KeyModifier getDefaultKeyModifier() { return keyModifierDefault; }

    /** Binds a modifier and key together and updates the lookup at once. */
    public void setKeyModifierAndCode(KeyModifier keyModifier, InputConstants.Key keyCode) {
        synchronized (ALL) {
            List<KeyMapping> old = MAP.get(this.key);
            if (old != null) old.remove(this);
            this.key = keyCode;
            this.keyModifier = keyModifier.matches(keyCode) ? KeyModifier.NONE : keyModifier;
            register(keyCode, this);
        }
    }

    public boolean isConflictContextAndModifierActive() {
        return keyConflictContext.isActive() && keyModifier.isActive(keyConflictContext);
    }

    /** Whether a press of {@code keyCode} triggers this mapping now. */
    public boolean isActiveAndMatches(InputConstants.Key keyCode) {
        return !keyCode.equals(InputConstants.UNKNOWN) && keyCode.equals(key) && isConflictContextAndModifierActive();
    }

    public boolean isUnbound() {
        return key.equals(InputConstants.UNKNOWN);
    }

    public boolean isDefault() {
        return key.equals(defaultKey) && keyModifier == keyModifierDefault;
    }

    public Component getTranslatedKeyMessage() {
        return keyModifier.getCombinedName(key, key::getDisplayName);
    }

    /** The key's name as options.txt stores it. */
    public String saveString() {
        return key.getName();
    }

    /** A group of mappings in the controls list. */
    public record Category(Identifier id) {
        static final List<Category> SORT_ORDER = new ArrayList<>();
        public static final Category MOVEMENT = register("movement");
        public static final Category MISC = register("misc");
        public static final Category MULTIPLAYER = register("multiplayer");
        public static final Category GAMEPLAY = register("gameplay");
        public static final Category INVENTORY = register("inventory");
        public static final Category CREATIVE = register("creative");
        public static final Category SPECTATOR = register("spectator");
        public static final Category DEBUG = register("debug");

        private static Category register(String name) {
            return register(Identifier.withDefaultNamespace(name));
        }

        public static Category register(Identifier id) {
            Category category = new Category(id);
            if (SORT_ORDER.contains(category)) {
                throw new IllegalArgumentException("Category '" + id + "' is already registered.");
            }
            SORT_ORDER.add(category);
            return category;
        }

        public Component label() {
            return Component.translatable(id.toLanguageKey("key.category"));
        }
    }
}
