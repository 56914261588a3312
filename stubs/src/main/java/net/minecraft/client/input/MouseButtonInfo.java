// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.input;

/** Which mouse button (0 left, 1 right, 2 middle) and the modifier bits. */
public record MouseButtonInfo(int button, int modifiers) implements InputWithModifiers {
    @Override public int input() { return button; }
}
