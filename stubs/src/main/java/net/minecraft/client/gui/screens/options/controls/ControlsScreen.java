// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.gui.screens.options.controls;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The game's Controls options page. The stand-in lists every registered key mapping with its key
 * (read only) and has a Done button; leaving saves the options and returns to the previous screen.
 */
public class ControlsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public ControlsScreen(Screen lastScreen, Options options) {
        super(Component.literal("Controls"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Done"), b -> onClose())
                .bounds(width / 2 - 100, height - 27, 200, 20).build());
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The game's Controls page does not list the keys itself; it links to separate key binds
        // and mouse settings screens.
        g.drawCenteredString(font, title, width / 2, 8, 0xFFFFFFFF);
        int rows = Math.max(1, (height - 64) / 10);
        int columns = (options.keyMappings.length + rows - 1) / Math.max(1, rows);
        int columnWidth = columns <= 1 ? width - 40 : (width - 40) / columns;
        for (int i = 0; i < options.keyMappings.length; i++) {
            KeyMapping mapping = options.keyMappings[i];
            int x = 20 + (i / rows) * columnWidth, y = 28 + (i % rows) * 10;
            String name = Component.translatable(mapping.getName()).getString();
            int keyX = x + Math.min(columnWidth - 66, 240);
            g.drawString(font, font.plainSubstrByWidth(name, keyX - x - 4), x, y, 0xFFE0E0E0);
            g.drawString(font, mapping.getTranslatedKeyMessage(), keyX, y,
                    mapping.isUnbound() ? 0xFF808080 : 0xFFFFFF55);
        }
        super.render(g, mouseX, mouseY, partialTick);
    }

    @Override
    public void removed() {
        options.save();
    }

    @Override
    public void onClose() {
        minecraft.setScreen(lastScreen);
    }
}
