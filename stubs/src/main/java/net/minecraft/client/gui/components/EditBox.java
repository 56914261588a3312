// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * A one-line text field. While focused it takes typed characters at the cursor and Backspace,
 * Delete, Left, Right, Home and End. Every edit must pass the filter and fit the maximum length
 * (32 unless set); the responder hears the value after each edit and each setValue.
 */
public class EditBox extends AbstractWidget {
    private static final int TEXT_MARGIN = 4;
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private int cursorPos;
    private int displayPos;
    private boolean isEditable = true;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setFilter(Predicate<String> filter) {
        this.filter = filter;
    }

    /** Replaces the text when the filter accepts it, cut to the maximum length; the cursor goes to the end. */
    public void setValue(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        moveCursorToEnd(false);
        onValueChange();
    }

    public String getValue() {
        return value;
    }

    /** Sets the maximum length, cutting a longer current value. */
    public void setMaxLength(int length) {
        maxLength = length;
        if (value.length() > length) {
            value = value.substring(0, length);
            onValueChange();
        }
        setCursorPosition(cursorPos);
    }

    public void setEditable(boolean editable) {
        this.isEditable = editable;
    }

    public boolean canConsumeInput() {
        return visible && isFocused() && isEditable;
    }

    /** Inserts at the cursor as much of {@code text} as fits, if the result passes the filter. */
    public void insertText(String text) {
        StringBuilder allowed = new StringBuilder();
        text.codePoints().filter(cp -> cp >= 32 && cp != 127 && cp != 167).forEach(allowed::appendCodePoint);
        String add = allowed.toString();
        int room = maxLength - value.length();
        if (add.length() > room) add = add.substring(0, Math.max(0, room));
        String next = value.substring(0, cursorPos) + add + value.substring(cursorPos);
        if (!filter.test(next)) return;
        value = next;
        setCursorPosition(cursorPos + add.length());
        onValueChange();
    }

    /** Deletes {@code count} characters after the cursor, or before it when negative. */
    public void deleteChars(int count) {
        if (value.isEmpty()) return;
        int other = Math.max(0, Math.min(value.length(), cursorPos + count));
        int start = Math.min(cursorPos, other), end = Math.max(cursorPos, other);
        if (start == end) return;
        String next = value.substring(0, start) + value.substring(end);
        if (!filter.test(next)) return;
        value = next;
        setCursorPosition(start);
        onValueChange();
    }

    public int getCursorPosition() {
        return cursorPos;
    }

    public void setCursorPosition(int pos) {
        cursorPos = Math.max(0, Math.min(value.length(), pos));
        scrollToCursor();
    }

    public void moveCursorToEnd(boolean select) {
        // The select flag is ignored because this stub has no selection; the game's box extends
        // the selection from the cursor when it is true.
        setCursorPosition(value.length());
    }

    private void onValueChange() {
        if (responder != null) responder.accept(value);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!canConsumeInput()) return false;
        // Only these keys are handled. The game's box also selects text with Shift and handles
        // select-all, copy, cut and paste shortcuts.
        switch (event.key()) {
            case GLFW.GLFW_KEY_BACKSPACE -> deleteChars(-1);
            case GLFW.GLFW_KEY_DELETE -> deleteChars(1);
            case GLFW.GLFW_KEY_LEFT -> setCursorPosition(cursorPos - 1);
            case GLFW.GLFW_KEY_RIGHT -> setCursorPosition(cursorPos + 1);
            case GLFW.GLFW_KEY_HOME -> setCursorPosition(0);
            case GLFW.GLFW_KEY_END -> moveCursorToEnd(false);
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!canConsumeInput() || !event.isAllowedChatCharacter()) return false;
        insertText(event.codepointAsString());
        return true;
    }

    /** A click puts the cursor at the character under the mouse. */
    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        int into = (int) Math.floor(event.x()) - (getX() + TEXT_MARGIN);
        String shown = font.plainSubstrByWidth(value.substring(displayPos), Math.max(0, into + Font.CHAR_WIDTH / 2));
        setCursorPosition(displayPos + shown.length());
    }

    /** Keeps the cursor inside the part of the text that fits in the box. */
    private void scrollToCursor() {
        int fits = Math.max(1, (width - 2 * TEXT_MARGIN) / Font.CHAR_WIDTH);
        if (cursorPos < displayPos) displayPos = cursorPos;
        if (cursorPos > displayPos + fits) displayPos = cursorPos - fits;
        displayPos = Math.max(0, Math.min(displayPos, value.length()));
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = getX(), y = getY();
        g.fill(x, y, getRight(), getBottom(), isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.fill(x + 1, y + 1, getRight() - 1, getBottom() - 1, 0xFF000000);
        String shown = font.plainSubstrByWidth(value.substring(displayPos), width - 2 * TEXT_MARGIN);
        int textX = x + TEXT_MARGIN, textY = y + (height - 8) / 2;
        g.drawString(font, shown, textX, textY, isEditable ? 0xFFE0E0E0 : 0xFF707070);
        // The cursor is drawn on every frame here, while the game's cursor blinks.
        if (isFocused()) {
            int cursorX = textX + font.width(value.substring(displayPos, Math.min(cursorPos, displayPos + shown.length())));
            if (cursorPos >= value.length()) {
                g.drawString(font, "_", cursorX, textY, 0xFFE0E0E0);
            } else {
                g.fill(cursorX, textY - 1, cursorX + 1, textY + 9, 0xFFD0D0D0);
            }
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        output.add(NarratedElementType.TITLE, Component.translatable("gui.narrate.editBox", getMessage(), value));
    }
}
