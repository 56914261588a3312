// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.input;

import org.lwjgl.glfw.GLFW;

/** A key press: GLFW key code, platform scan code and modifier bits. */
public record KeyEvent(int key, int scancode, int modifiers) implements InputWithModifiers {
    @Override public int input() { return key; }

    public boolean isEscape() { return key == GLFW.GLFW_KEY_ESCAPE; }

    /** Enter or keypad Enter. */
    public boolean isConfirmation() { return key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER; }

    /** Enter, keypad Enter or Space: the keys that press a focused button. */
    public boolean isSelection() { return isConfirmation() || key == GLFW.GLFW_KEY_SPACE; }

    public boolean isLeft() { return key == GLFW.GLFW_KEY_LEFT; }

    public boolean isRight() { return key == GLFW.GLFW_KEY_RIGHT; }

    public boolean isUp() { return key == GLFW.GLFW_KEY_UP; }

    public boolean isDown() { return key == GLFW.GLFW_KEY_DOWN; }

    public boolean isCycleFocus() { return key == GLFW.GLFW_KEY_TAB; }
}
