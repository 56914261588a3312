package com.telsanix.gui.widgets;

import java.util.function.DoubleConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

/**
 * Slider over min..max showing "label: value". With {@code integer} the value moves in whole
 * steps. The callback fires on each change made by the player, never while the slider is built.
 */
public class PanelSlider extends AbstractSliderButton {

    private final Component label;
    private final double min, max;
    private final boolean integer;
    private final DoubleConsumer onChange;

    /**
     * Requires max > min. An initial value outside the range is clamped first. For example, min 0,
     * max 10, initial 15 gives position 1.0.
     */
    public PanelSlider(int x, int y, int w, int h, Component label, double min, double max,
                       double initial, boolean integer, DoubleConsumer onChange) {
        // An initial value outside the range is clamped to it.
        super(x, y, w, h, label, (Math.max(min, Math.min(max, initial)) - min) / (max - min));
        this.label = label;
        this.min = min;
        this.max = max;
        this.integer = integer;
        this.onChange = onChange;
        // Builds the "label: value" text at once. onChange is not called here.
        updateMessage();
    }

    /** The slider position mapped back into min..max, rounded when integer. */
    private double current() {
        // For example, min 2, max 10, position 0.3 gives 4.4, which shows as 4 when integer.
        double v = min + value * (max - min);
        return integer ? Math.round(v) : v;
    }

    @Override
    protected void updateMessage() {
        // Integer values print with no decimals, others with two.
        double v = current();
        setMessage(label.copy().append(Component.literal(": "
                + (integer ? String.valueOf((long) v) : String.format("%.2f", v)))));
    }

    @Override
    protected void applyValue() {
        // Gets the same rounded value the label shows.
        onChange.accept(current());
    }

    @Override
    public void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partial) {
        int x = getX(), y = getY(), w = getWidth(), h = getHeight();
        g.fill(x, y, x + w, y + h, isHoveredOrFocused() ? 0xFF2A3A55 : 0xFF1B2333);
        // The handle is 4 pixels wide, so w - 4 keeps it inside the slider at position 1.
        int handleX = x + (int) (value * (w - 4));
        g.fill(handleX, y, handleX + 4, y + h, 0xFF3A6FD9);
        g.drawCenteredString(Minecraft.getInstance().font, getMessage(), x + w / 2,
                y + (h - 8) / 2, 0xFFE0E5F0);
    }
}
