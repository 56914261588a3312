// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.gui.components;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * A slider whose {@link #value} runs from 0 to 1 across the widget (the 8-pixel handle's centre
 * follows the mouse). Clicking or dragging sets the value from the mouse x; while focused, the
 * arrow keys move it one pixel's worth. A change calls {@link #applyValue()}; every set calls
 * {@link #updateMessage()}.
 */
public abstract class AbstractSliderButton extends AbstractWidget {
    protected static final int HANDLE_WIDTH = 8;
    protected double value;
    protected boolean canChangeValue;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    @Override
    public void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = getX(), y = getY();
        g.fill(x, y, getRight(), getBottom(), 0xFF000000);
        g.renderOutline(x, y, width, height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        int handleX = x + (int) (value * (width - HANDLE_WIDTH));
        g.fill(handleX, y, handleX + HANDLE_WIDTH, getBottom(), isHovered ? 0xFFE0E0E0 : 0xFFC0C0C0);
        g.drawCenteredString(Minecraft.getInstance().font, getMessage(), x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    public void updateWidgetNarration(NarrationElementOutput output) {
        output.add(NarratedElementType.TITLE, getMessage());
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        setValueFromMouse(event);
    }

    @Override
    protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
        setValueFromMouse(event);
    }

    /** Focus taken by the mouse lets the arrow keys move the value; Enter / Space toggles that. */
    @Override
    public void setFocused(boolean focused) {
        super.setFocused(focused);
        // Any focus enables the arrow keys here. The game enables them only when focus comes from
        // the mouse or Tab, not from arrow navigation.
        canChangeValue = focused;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.isSelection()) {
            canChangeValue = !canChangeValue;
            return true;
        }
        if (canChangeValue && (event.isLeft() || event.isRight())) {
            setValue(value + (event.isLeft() ? -1.0 : 1.0) / (width - HANDLE_WIDTH));
            return true;
        }
        return false;
    }

    private void setValueFromMouse(MouseButtonEvent event) {
        setValue((event.x() - (getX() + HANDLE_WIDTH / 2.0)) / (width - HANDLE_WIDTH));
    }

    protected void setValue(double newValue) {
        double old = value;
        value = Math.max(0.0, Math.min(1.0, newValue));
        if (old != value) applyValue();
        updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    private static final Pattern NUMBER = Pattern.compile("-?\\d+(?:\\.\\d+)?");

    /**
     * Stand-in only (not a member of the game's class), for the stand-in game's {@code slide}
     * verb: the slider position (0..1) at which the message shows {@code shown} as its last
     * number, found from the numbers shown at both ends assuming a linear slider; NaN when the
     * message shows no number. The value and message are left as they were and applyValue() is
     * not called. The game then clicks at getX() + 4 + position * (getWidth() - 8).
     */
    public double standInPositionShowing(double shown) {
        double saved = value;
        try {
            value = 0.0;
            updateMessage();
            double low = lastNumber();
            value = 1.0;
            updateMessage();
            double high = lastNumber();
            if (Double.isNaN(low) || Double.isNaN(high)) return Double.NaN;
            if (high == low) return 0.0;
            return Math.max(0.0, Math.min(1.0, (shown - low) / (high - low)));
        } finally {
            value = saved;
            updateMessage();
        }
    }

    private double lastNumber() {
        Matcher m = NUMBER.matcher(getMessage().getString());
        String last = null;
        while (m.find()) last = m.group();
        return last == null ? Double.NaN : Double.parseDouble(last);
    }
}
