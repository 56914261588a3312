/*
 * A flat push button. The constructor stores a press callback, a click hands the button itself to
 * that callback, and drawing fills the bounds and centres the label in colours that change with
 * hover or focus.
 */
package com.telsanix.gui.widgets;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** Flat panel-styled push button; clicking runs the press callback with this button. */
public class PanelButton extends AbstractWidget {

    private final Consumer<PanelButton> onPress;

    public PanelButton(int x, int y, int w, int h, Component label, Consumer<PanelButton> onPress) {
        super(x, y, w, h, label);
        this.onPress = onPress;
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        // Passing this lets one handler serve several buttons, or relabel the button that was
        // pressed.
        onPress.accept(this);
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partial) {
        boolean hot = isHoveredOrFocused();
        // The text below is drawn at (height - 8) / 2, so a 20-high button puts it 6 pixels down.
        g.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), hot ? 0xFF2A3A55 : 0xFF1B2333);
        // A colour set on the label itself (selected markers, red/green actions) wins over this
        // default text colour.
        g.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + getWidth() / 2,
                getY() + (getHeight() - 8) / 2, hot ? 0xFFE0E5F0 : 0xFFB8C0CC);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narration) {
        // Only the label is narrated, so a button is announced by its text alone.
        narration.add(NarratedElementType.TITLE, getMessage());
    }
}
