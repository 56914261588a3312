package com.telsanix.gui.widgets;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/** Back button + the keyboard handling for returning to the parent screen. */
public final class BackButton extends PanelButton {

    /**
     * Clicking returns to the screen captured here, so the parent must be the screen that should
     * reappear, not whatever is open later.
     */
    public BackButton(int x, int y, int w, int h, Screen parent) {
        super(x, y, w, h, Component.literal("← Back"),
                b -> Minecraft.getInstance().setScreen(parent));
    }

    /**
     * Whether {@code event} is a Backspace press that should go back.
     * Backspace inside a non-empty {@link EditBox} must be left alone (it deletes a
     * character).
     */
    public static boolean shouldGoBack(KeyEvent event, Screen current) {
        if (event.key() != GLFW.GLFW_KEY_BACKSPACE) return false; // only Backspace is a "go back" key
        GuiEventListener focused = current.getFocused();
        // A non-empty focused text box keeps Backspace for deleting characters; only an empty box,
        // or no box in focus, lets the key navigate back.
        if (focused instanceof EditBox editBox && !editBox.getValue().isEmpty()) return false;
        if (focused instanceof EditBox editBox && editBox.isFocused()) {
            return editBox.getValue().isEmpty();
        }
        return true;
    }
}
