// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

/**
 * An open screen: its widgets (children get input, renderables get drawn, in the order added).
 * The game opens it with {@code init(width, height)}: the first time that runs {@link #init()};
 * later (reopening, resizing) the widgets are cleared and init() runs again. Escape closes it via
 * {@link #onClose()}; other keys and typed characters go to the focused child; a click goes to the
 * first child under the mouse, which takes focus.
 */
public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    protected final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<NarratableEntry> narratables = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    protected final Minecraft minecraft;
    protected final Font font;
    public int width;
    public int height;
    private boolean initialized;

    protected Screen(Component title) {
        this(Minecraft.getInstance(), Minecraft.getInstance().font, title);
    }

    protected Screen(Minecraft minecraft, Font font, Component title) {
        this.minecraft = minecraft;
        this.font = font;
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Lays the screen out for a window of this gui-scaled size. */
    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        if (!initialized) {
            init();
            setInitialFocus();
        } else {
            repositionElements();
        }
        initialized = true;
    }

    protected void init() {}

    protected void repositionElements() {
        rebuildWidgets();
    }

    protected void rebuildWidgets() {
        clearWidgets();
        clearFocus();
        init();
        setInitialFocus();
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        repositionElements();
    }

    public void tick() {}

    public void added() {}

    public void removed() {}

    // ---- widgets ------------------------------------------------------------------------------

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return addWidget(widget);
    }

    protected <T extends Renderable> T addRenderableOnly(T renderable) {
        renderables.add(renderable);
        return renderable;
    }

    protected <T extends GuiEventListener & NarratableEntry> T addWidget(T widget) {
        children.add(widget);
        narratables.add(widget);
        return widget;
    }

    protected void removeWidget(GuiEventListener widget) {
        if (widget instanceof Renderable r) renderables.remove(r);
        if (widget instanceof NarratableEntry n) narratables.remove(n);
        if (getFocused() == widget) clearFocus();
        children.remove(widget);
    }

    /** Drops every widget; the focused one (if any) stays focused, as in the game. */
    protected void clearWidgets() {
        renderables.clear();
        children.clear();
        narratables.clear();
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return children;
    }

    /** Stand-in for the game's keyboard-only initial focus: the stand-in's last input is the mouse. */
    protected void setInitialFocus() {}

    protected void setInitialFocus(GuiEventListener listener) {
        clearFocus();
        setFocused(listener);
    }

    public void clearFocus() {
        setFocused((GuiEventListener) null);
    }

    // ---- drawing ------------------------------------------------------------------------------

    /** One frame as the game draws it: background, then the screen, then its tooltip. */
    public final void renderWithTooltipAndSubtitles(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.renderDeferredElements();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : new ArrayList<>(renderables)) r.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    /** The in-world dimming behind a menu. */
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // This stub always draws the dimming. The game's screens also blur what lies behind them
        // and draw the panorama when no world is loaded.
        renderTransparentBackground(guiGraphics);
    }

    public void renderTransparentBackground(GuiGraphics guiGraphics) {
        // A flat fill here; the game draws a gradient from this colour at the top to a slightly
        // darker one at the bottom.
        guiGraphics.fill(0, 0, width, height, 0xC0101010);
    }

    // ---- input --------------------------------------------------------------------------------

    /** Escape closes the screen (if allowed); Tab moves focus; other keys go to the focused child. */
    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.isEscape() && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        if (super.keyPressed(event)) return true;
        // Only Tab moves focus here, and only through this screen's own children. The game also
        // moves focus with the arrow keys and steps into nested containers.
        if (event.isCycleFocus()) focusNext(!event.hasShiftDown());
        return false;
    }

    /** Tab order: the active children in the order added, wrapping round. */
    private void focusNext(boolean forward) {
        List<GuiEventListener> candidates = new ArrayList<>();
        for (GuiEventListener c : children) {
            if (!(c instanceof NarratableEntry n) || n.isActive()) candidates.add(c);
        }
        if (candidates.isEmpty()) return;
        int at = candidates.indexOf(getFocused());
        int next = at < 0 ? (forward ? 0 : candidates.size() - 1)
                : Math.floorMod(at + (forward ? 1 : -1), candidates.size());
        setFocused(candidates.get(next));
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return true;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }
}
