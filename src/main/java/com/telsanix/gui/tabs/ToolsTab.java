/*
 * Builds the tools tab of the world panel by stacking two headed sections of two-column toggles, a
 * tree-feller slider and a closing hint into the owning screen during one layout call. Each widget
 * starts from a static field in ClientPanelState. Its callback writes the new value back to that
 * field before sending a ServerActionPacket through WorldPanelNetwork, with toggles encoded as 1
 * or 0. The next layout pass shows that client-side copy, so the field write and the packet belong
 * together. Fullbright also applies its effect locally, and the two tree-feller extras share one
 * combined packet.
 */
package com.telsanix.gui.tabs;

import com.telsanix.client.ClientFullbright;
import com.telsanix.gui.ClientPanelState;
import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.gui.widgets.PanelLabel;
import com.telsanix.gui.widgets.PanelSlider;
import com.telsanix.gui.widgets.PanelToggle;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import net.minecraft.network.chat.Component;

public final class ToolsTab extends AbstractTab {

    /**
     * Vertical metrics in pixels: each widget row is ROW_H tall and rows are separated by GAP. A
     * section heading takes SECTION_H plus 4 pixels before its first row.
     */
    private static final int ROW_H = 20;
    private static final int GAP = 6;
    private static final int SECTION_H = 14;
    private static final int SECTION_GAP = 14;

    public ToolsTab(final WorldPanelScreen screen) {
        super(screen);
    }

    @Override
    public String labelKey() {
        return "screen.worldpanel.tab.tools";
    }

    @Override
    public void layout(final int x, final int y, final int w, final int h) {
        // row is the running top edge, and each block below adds its own height plus spacing. A
        // widget inserted here needs row advanced after it, or later rows will overlap it.
        int row = y;
        this.screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.translatable("screen.worldpanel.tools.mining"),
                PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // Two equal columns are split by GAP. For w = 200, tW = (200 - 6) / 2 = 97, so the right
        // column starts at x + 103 and ends at x + 200. When w - GAP is odd, the integer division
        // drops one pixel at the right edge.
        int tW = (w - GAP) / 2;
        this.screen.add(new PanelToggle(x, row, tW, ROW_H,
                Component.translatable("screen.worldpanel.tools.treeFeller"),
                ClientPanelState.treeFeller,
                on -> {
                    // The new state is stored before sending, so the toggle keeps its value when
                    // the panel is laid out again, whatever the server does with the packet.
                    ClientPanelState.treeFeller = on;
                    WorldPanelNetwork.send(ServerActionPacket.of(ActionType.TREE_FELLER,
                            on ? 1d : 0d));
                }));
        this.screen.add(new PanelToggle(x + tW + GAP, row, tW, ROW_H,
                Component.translatable("screen.worldpanel.tools.veinMiner"),
                ClientPanelState.veinMiner,
                on -> {
                    ClientPanelState.veinMiner = on;
                    WorldPanelNetwork.send(ServerActionPacket.of(ActionType.VEIN_MINER,
                            on ? 1d : 0d));
                }));
        row += ROW_H + GAP;

        this.screen.add(new PanelToggle(x, row, tW, ROW_H,
                Component.translatable("screen.worldpanel.tools.instantMine"),
                ClientPanelState.instantMine,
                on -> {
                    ClientPanelState.instantMine = on;
                    WorldPanelNetwork.send(ServerActionPacket.of(ActionType.INSTANT_MINE,
                            on ? 1d : 0d));
                }));
        this.screen.add(new PanelToggle(x + tW + GAP, row, tW, ROW_H,
                Component.translatable("screen.worldpanel.tools.fullbright"),
                ClientPanelState.fullbright,
                on -> {
                    ClientPanelState.fullbright = on;
                    // Fullbright is the only toggle in this tab that also changes something on the
                    // client directly, in addition to notifying the server.
                    ClientFullbright.apply(on);
                    WorldPanelNetwork.send(ServerActionPacket.of(ActionType.FULLBRIGHT,
                            on ? 1d : 0d));
                }));
        row += ROW_H + GAP;

        // Tree feller extras: damage-axe toggle + max logs slider.
        this.screen.add(new PanelToggle(x, row, tW, ROW_H,
                Component.literal("Damage axe"),
                ClientPanelState.treeFellerDamageAxe,
                on -> {
                    ClientPanelState.treeFellerDamageAxe = on;
                    // Both tree-feller extras call the same helper, which sends the whole
                    // parameter set. The server therefore always receives the current axe flag and
                    // max-log count together, not just the value that changed.
                    sendTreeFellerParams();
                }));
        // Max logs ranges from 1 to 1024 and starts from the stored count.
        this.screen.add(new PanelSlider(x + tW + GAP, row, tW, ROW_H,
                Component.literal("Max logs"),
                1, 1024, ClientPanelState.treeFellerMaxBlocks, true,
                v -> {
                    ClientPanelState.treeFellerMaxBlocks = v;
                    sendTreeFellerParams();
                }));
        // The extra 8 pixels separate the mining block from the growth heading.
        row += ROW_H + GAP + 8;

        // Growth assistants.
        this.screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.translatable("screen.worldpanel.tools.growth"),
                PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // Same two-column split as tW, recomputed for the growth grid.
        int gtW = (w - GAP) / 2;
        this.screen.add(new PanelToggle(x, row, gtW, ROW_H,
                Component.translatable("screen.worldpanel.tools.autoGrowTrees"),
                ClientPanelState.autoGrowTrees,
                on -> {
                    ClientPanelState.autoGrowTrees = on;
                    WorldPanelNetwork.send(ServerActionPacket.of(ActionType.AUTO_GROW_TREES,
                            on ? 1d : 0d));
                }));
        this.screen.add(new PanelToggle(x + gtW + GAP, row, gtW, ROW_H,
                Component.translatable("screen.worldpanel.tools.autoGrowCrops"),
                ClientPanelState.autoGrowCrops,
                on -> {
                    ClientPanelState.autoGrowCrops = on;
                    WorldPanelNetwork.send(ServerActionPacket.of(ActionType.AUTO_GROW_CROPS,
                            on ? 1d : 0d));
                }));
        row += ROW_H + GAP;
        this.screen.add(new PanelToggle(x, row, gtW, ROW_H,
                Component.translatable("screen.worldpanel.tools.autoGrowGrass"),
                ClientPanelState.autoGrowGrass,
                on -> {
                    ClientPanelState.autoGrowGrass = on;
                    WorldPanelNetwork.send(ServerActionPacket.of(ActionType.AUTO_GROW_GRASS,
                            on ? 1d : 0d));
                }));
        this.screen.add(new PanelToggle(x + gtW + GAP, row, gtW, ROW_H,
                Component.translatable("screen.worldpanel.tools.autoGrowOther"),
                ClientPanelState.autoGrowOther,
                on -> {
                    ClientPanelState.autoGrowOther = on;
                    WorldPanelNetwork.send(ServerActionPacket.of(ActionType.AUTO_GROW_OTHER,
                            on ? 1d : 0d));
                }));
        row += ROW_H + GAP + 8;

        this.screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.translatable("screen.worldpanel.tools.hint"),
                PanelLabel.Style.HINT));
    }

    /**
     * Packs the tree-feller settings into one SET_TREE_FELLER_PARAMS packet: the axe-damage flag
     * as 1.0 or 0.0, then the max-log count, then a trailing 0.0. It reads ClientPanelState, so
     * callers must update the field first, as both callbacks above do.
     */
    private static void sendTreeFellerParams() {
        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.SET_TREE_FELLER_PARAMS,
                ClientPanelState.treeFellerDamageAxe ? 1.0 : 0.0,
                ClientPanelState.treeFellerMaxBlocks,
                0.0));
    }
}
