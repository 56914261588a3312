/*
 * Builds the inventory tab's widgets in one top-to-bottom pass: a row of three one-click action
 * buttons, then a give section whose label, chooser, count field and buttons share the
 * ClientPanelState fields lastFillItem and giveCount. Every button sends a ServerActionPacket
 * through WorldPanelNetwork when clicked, and the tab keeps no state of its own. The chooser's
 * callback only writes lastFillItem, so the selected-item label, built once here, shows the new
 * choice only after layout runs again. The give and fill buttons read lastFillItem and giveCount
 * when clicked, not when laid out.
 */
package com.telsanix.gui.tabs;

import com.telsanix.gui.ClientPanelState;
import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.gui.picker.ItemPicker;
import com.telsanix.gui.widgets.PanelButton;
import com.telsanix.gui.widgets.PanelLabel;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Quick item actions: repair all, clear inventory, give item, unlock recipes. */
public final class InventoryTab extends AbstractTab {

    /**
     * Layout metrics in GUI units: ROW_H is the height of buttons, labels and the count field, GAP
     * separates widgets within a row and the two give rows, SECTION_H is a header's height, and
     * SECTION_GAP separates sections.
     */
    private static final int ROW_H = 20;
    private static final int GAP = 6;
    private static final int SECTION_H = 14;
    private static final int SECTION_GAP = 14;

    public InventoryTab(WorldPanelScreen screen) { super(screen); }

    @Override public String labelKey() { return "screen.worldpanel.tab.inventory"; }

    @Override
    public void layout(int x, int y, int w, int h) {
        int row = y;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.translatable("screen.worldpanel.inventory.quick"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // Three equal buttons share the width minus two gaps; w=300 gives (300-12)/3=96, and
        // integer division can leave up to 2 units unused at the right.
        int btnW = (w - GAP * 2) / 3;
        screen.add(new PanelButton(x, row, btnW, ROW_H,
                Component.translatable("screen.worldpanel.inventory.repair"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.REPAIR_ALL))));
        screen.add(new PanelButton(x + btnW + GAP, row, btnW, ROW_H,
                Component.translatable("screen.worldpanel.inventory.clear"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.CLEAR_INVENTORY))));
        screen.add(new PanelButton(x + (btnW + GAP) * 2, row, btnW, ROW_H,
                Component.translatable("screen.worldpanel.inventory.recipes"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.UNLOCK_RECIPES))));
        row += ROW_H + SECTION_GAP;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.translatable("screen.worldpanel.inventory.give"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // Row 1: selected item + chooser button
        int selectedW = (w - GAP * 2) * 2 / 3;
        // The label takes two thirds and the chooser one third of the width minus two gaps, but
        // only one gap sits between them; w=300 gives 192 and 96, so the row ends at x+294.
        int pickerW = (w - GAP * 2) / 3;
        // tryParse yields null for text that is not a valid identifier, which sends the label to
        // the literal branch showing the raw stored text; a parsed id shows the item's translated
        // name followed by the id in parentheses.
        Identifier selectedId = Identifier.tryParse(ClientPanelState.lastFillItem);
        Component selectedName;
        if (selectedId != null) {
            var item = BuiltInRegistries.ITEM.getValue(selectedId);
            selectedName = Component.translatable(item.getDescriptionId()).copy()
                    .append(Component.literal("  (" + selectedId.toString() + ")"));
        } else {
            selectedName = Component.literal(ClientPanelState.lastFillItem);
        }
        screen.add(new PanelLabel(x, row, selectedW, ROW_H, selectedName, PanelLabel.Style.BODY));
        screen.add(new PanelButton(x + selectedW + GAP, row, pickerW, ROW_H,
                Component.translatable("screen.worldpanel.inventory.choose"),
                b -> Minecraft.getInstance().setScreen(ItemPicker.create(screen, item -> {
                    Identifier id = BuiltInRegistries.ITEM.getKey(item);
                    // A null key leaves the previous selection in place.
                    if (id != null) ClientPanelState.lastFillItem = id.toString();
                }))));
        row += ROW_H + GAP;

        // Row 2: count field + give buttons
        int countW = Math.max(60, w / 4);
        // Both give buttons get a third of what remains after the field and two gaps; w=300 gives
        // (300-75-12)/3=71.
        int give1W = (w - countW - GAP * 2) / 3;
        int giveXW = give1W;
        // The fill button takes whatever is left after three gaps, so the row ends exactly at x+w:
        // 300-75-12-142-6=65, and 75+6+71+6+71+6+65=300.
        int fillW = w - countW - GAP * 2 - give1W * 2 - GAP;
        EditBox countField = new EditBox(Minecraft.getInstance().font, x, row, countW, ROW_H,
                Component.translatable("screen.worldpanel.inventory.count"));
        countField.setValue(String.valueOf(ClientPanelState.giveCount));
        // Only digits are accepted, and empty text is allowed so the field can be cleared while
        // typing.
        countField.setFilter(s -> s.isEmpty() || s.matches("\\d+"));
        // Five digits cap the value at 99999, well inside int range for parseInt.
        countField.setMaxLength(5);
        // Empty text leaves giveCount unchanged, and typing 0 stores 1 because of the Math.max
        // floor.
        countField.setResponder(s -> {
            if (!s.isEmpty()) {
                try {
                    ClientPanelState.giveCount = Math.max(1, Integer.parseInt(s));
                } catch (NumberFormatException ignored) {}
            }
        });
        screen.add(countField);

        screen.add(new PanelButton(x + countW + GAP, row, give1W, ROW_H,
                Component.translatable("screen.worldpanel.inventory.give1"),
                b -> WorldPanelNetwork.send(new ServerActionPacket(ActionType.GIVE_ITEM, 1.0, 0.0, 0.0, ClientPanelState.lastFillItem))));
        screen.add(new PanelButton(x + countW + GAP + give1W + GAP, row, giveXW, ROW_H,
                Component.translatable("screen.worldpanel.inventory.giveX"),
                b -> WorldPanelNetwork.send(new ServerActionPacket(ActionType.GIVE_ITEM,
                        ClientPanelState.giveCount, 0.0, 0.0, ClientPanelState.lastFillItem))));
        screen.add(new PanelButton(x + countW + GAP + give1W + GAP + giveXW + GAP, row, fillW, ROW_H,
                Component.translatable("screen.worldpanel.inventory.fillNow"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.FILL_ITEM, ClientPanelState.lastFillItem))));
    }
}
