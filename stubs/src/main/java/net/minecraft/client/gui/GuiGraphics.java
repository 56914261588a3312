// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.gui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the GUI in gui-scaled coordinates. The stand-in paints onto a java.awt image (so the game
 * can save the open screen as a PNG), scaled up by a whole factor when the image is wider than the
 * gui; with no image every call only keeps the scissor and tooltip state. Colours are ARGB.
 */
public class GuiGraphics {
    private static final java.awt.Font AWT_FONT = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);
    /** Set once AWT text drawing fails (no fonts on the machine): text becomes small blocks. */
    private static boolean noAwtText;
    private static final Font PLAIN_FONT = new Font();

    /** Stand-in only: when set, each drawn text is noted with where it starts (for the game's `screen`). */
    public static java.util.List<String> standInTextLog;

    private final Graphics2D g;
    private final int width;
    private final int height;
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private Component tooltip;
    private int tooltipX;
    private int tooltipY;

    /** Stand-in only (the game's GuiGraphics draws through its renderer): paints onto {@code image}, or nowhere when null. */
    public GuiGraphics(BufferedImage image) {
        if (image == null) {
            this.g = null;
            this.width = Minecraft.GUI_WIDTH;
            this.height = Minecraft.GUI_HEIGHT;
            return;
        }
        int scale = Math.max(1, image.getWidth() / Minecraft.GUI_WIDTH);
        this.g = image.createGraphics();
        this.g.scale(scale, scale);
        this.g.setFont(AWT_FONT);
        this.g.setComposite(AlphaComposite.SrcOver);
        this.width = image.getWidth() / scale;
        this.height = image.getHeight() / scale;
    }

    // ---- rectangles ---------------------------------------------------------------------------

    /** Fills the rectangle between the two corners (the right and bottom edges excluded). */
    public void fill(int x0, int y0, int x1, int y1, int color) {
        if (g == null || (color >>> 24) == 0) return;
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        fill(x, y, x + width, y + 1, color);
        fill(x, y + height - 1, x + width, y + height, color);
        fill(x, y + 1, x + 1, y + height - 1, color);
        fill(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    // ---- scissor ------------------------------------------------------------------------------

    /** Clips drawing to the rectangle (intersected with any enclosing scissor) until disableScissor. */
    public void enableScissor(int x0, int y0, int x1, int y1) {
        Rectangle r = new Rectangle(x0, y0, Math.max(0, x1 - x0), Math.max(0, y1 - y0));
        if (!scissors.isEmpty()) r = r.intersection(scissors.peek());
        if (r.width < 0 || r.height < 0) r = new Rectangle(x0, y0, 0, 0);
        scissors.push(r);
        applyClip();
    }

    public void disableScissor() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
        applyClip();
    }

    public boolean containsPointInScissor(int x, int y) {
        return scissors.isEmpty() || scissors.peek().contains(x, y);
    }

    private void applyClip() {
        if (g != null) g.setClip(scissors.isEmpty() ? null : scissors.peek());
    }

    // ---- text ---------------------------------------------------------------------------------

    public void drawString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x, y, color, true);
    }

    public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text != null) drawString(font, Component.literal(text), x, y, color, dropShadow);
    }

    public void drawString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x, y, color, true);
    }

    /** Draws text whose parts keep their own colour and boldness; alpha comes from {@code color}. */
    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        if (standInTextLog != null && text != null) standInTextLog.add("\"" + text.getString() + "\" at " + x + "," + y);
        if (g == null || text == null || (color >>> 24) == 0) return;
        int alpha = color & 0xFF000000;
        int[] cx = {x};
        font.forEachRun(text, color & 0xFFFFFF, (run, rgb, bold) -> {
            int argb = alpha | (rgb & 0xFFFFFF);
            if (dropShadow) drawRun(run, cx[0] + 1, y + 1, shadowOf(argb), bold);
            cx[0] = drawRun(run, cx[0], y, argb, bold);
        });
    }

    public void drawCenteredString(Font font, String text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color);
    }

    private static int shadowOf(int argb) {
        int r = (argb >> 16 & 0xFF) / 4, gr = (argb >> 8 & 0xFF) / 4, b = (argb & 0xFF) / 4;
        return (argb & 0xFF000000) | r << 16 | gr << 8 | b;
    }

    /** Draws one run a character per 6-pixel cell (bold: drawn twice, 7 pixels); returns the end x. */
    private int drawRun(String run, int x, int y, int argb, boolean bold) {
        g.setColor(new Color(argb, true));
        int advance = Font.CHAR_WIDTH + (bold ? 1 : 0);
        for (int i = 0; i < run.length(); ) {
            int cp = run.codePointAt(i);
            i += Character.charCount(cp);
            if (cp != ' ') {
                drawGlyph(cp, x, y);
                if (bold) drawGlyph(cp, x + 1, y);
            }
            x += advance;
        }
        return x;
    }

    private void drawGlyph(int codepoint, int x, int y) {
        if (!noAwtText) {
            try {
                g.drawString(new String(Character.toChars(codepoint)), x, y + 7);
                return;
            } catch (RuntimeException | Error e) {
                noAwtText = true;
            }
        }
        g.fillRect(x, y + 1, 4, 6);
    }

    // ---- items and tooltips -------------------------------------------------------------------

    /** An item icon: a 14-pixel tile coloured from the item's name, with its first letter. */
    public void renderItem(ItemStack stack, int x, int y) {
        if (g == null || stack == null || stack.isEmpty()) return;
        String name = stack.getHoverName().getString();
        int rgb = (name.hashCode() & 0x7F7F7F) + 0x303030;
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | rgb);
        renderOutline(x + 1, y + 1, 14, 14, 0xFF000000 | (rgb >> 1 & 0x7F7F7F));
        if (!name.isEmpty()) {
            drawString(PLAIN_FONT, name.substring(0, 1).toUpperCase(), x + 5, y + 4, 0xFFFFFFFF, true);
        }
    }

    /** Shows {@code text} as a tooltip by the mouse once the frame's other drawing is done. */
    public void setTooltipForNextFrame(Component text, int x, int y) {
        this.tooltip = text;
        this.tooltipX = x;
        this.tooltipY = y;
    }

    /** Draws what was deferred to the end of the frame: the tooltip. */
    public void renderDeferredElements() {
        Component text = tooltip;
        tooltip = null;
        if (g == null || text == null) return;
        g.setClip(null);
        String[] lines = text.getString().split("\n");
        Font font = PLAIN_FONT;
        int w = 0;
        for (String line : lines) w = Math.max(w, font.width(line));
        int h = lines.length * 10 - 2;
        int x = Math.min(tooltipX + 12, width - w - 4);
        int y = Math.max(4, Math.min(tooltipY - 12, height - h - 4));
        fill(x - 3, y - 3, x + w + 3, y + h + 3, 0xF0100010);
        renderOutline(x - 3, y - 3, w + 6, h + 6, 0xFF5000FF);
        for (int i = 0; i < lines.length; i++) drawString(font, lines[i], x, y + i * 10, 0xFFFFFFFF);
        applyClip();
    }
}
