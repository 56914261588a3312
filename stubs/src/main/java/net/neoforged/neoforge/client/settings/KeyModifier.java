// Stand-in for the host game (stubs/): a plain replacement for NeoForge's class, not its code.
package net.neoforged.neoforge.client.settings;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * A modifier key that must be held with a mapping's key. The stand-in game never holds a modifier
 * key while pressing another, so only NONE is ever active.
 */
public enum KeyModifier {
    CONTROL(GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_KEY_RIGHT_CONTROL, "Ctrl + "),
    SHIFT(GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_KEY_RIGHT_SHIFT, "Shift + "),
    ALT(GLFW.GLFW_KEY_LEFT_ALT, GLFW.GLFW_KEY_RIGHT_ALT, "Alt + "),
    NONE(GLFW.GLFW_KEY_UNKNOWN, GLFW.GLFW_KEY_UNKNOWN, "");

    private final int left;
    private final int right;
    private final String prefix;

    KeyModifier(int left, int right, String prefix) {
        this.left = left;
        this.right = right;
        this.prefix = prefix;
    }

    /** Whether this key is itself one of this modifier's keys. */
    public boolean matches(InputConstants.Key key) {
        return this != NONE && (key.getValue() == left || key.getValue() == right);
    }

    public boolean isActive(IKeyConflictContext conflictContext) {
        return this == NONE;
    }

    public Component getCombinedName(InputConstants.Key key, Supplier<Component> defaultLogic) {
        // The prefix is a fixed English literal here; NeoForge builds a translated text.
        return this == NONE ? defaultLogic.get() : Component.literal(prefix + defaultLogic.get().getString());
    }

    public static KeyModifier valueFromString(String stringValue) {
        try {
            return valueOf(stringValue);
        } catch (NullPointerException | IllegalArgumentException e) {
            return NONE;
        }
    }
}
