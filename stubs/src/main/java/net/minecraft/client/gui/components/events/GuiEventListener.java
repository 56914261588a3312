// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.gui.components.events;

import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;

/** Receives mouse and keyboard input; every handler returns whether it used the input. */
public interface GuiEventListener {
    default void mouseMoved(double mouseX, double mouseY) {}

    default boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) { return false; }

    default boolean mouseReleased(MouseButtonEvent event) { return false; }

    default boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) { return false; }

    default boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    default boolean keyPressed(KeyEvent event) { return false; }

    default boolean keyReleased(KeyEvent event) { return false; }

    default boolean charTyped(CharacterEvent event) { return false; }

    default boolean isMouseOver(double mouseX, double mouseY) { return false; }

    void setFocused(boolean focused);

    boolean isFocused();

    default boolean shouldTakeFocusAfterInteraction() { return true; }
}
