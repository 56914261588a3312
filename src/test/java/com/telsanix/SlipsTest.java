package com.telsanix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsanix.gui.SpotlightScreen;
import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;
import com.telsanix.server.PlayerStateManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** Slips mended after the first commit; each test fails on the first commit's code. */
class SlipsTest {
    private static boolean shows(String text) {
        return Minecraft.getInstance().screen.children().stream()
                .anyMatch(l -> l instanceof AbstractWidget w && w.getMessage().getString().contains(text));
    }

    /** Clicks the first Spotlight result for the query; true when the panel opened shows the text. */
    private static boolean spotlightOpens(String query, String text) {
        Minecraft.getInstance().setScreen(new SpotlightScreen());
        TestGame.run("type " + query, "click 200 95");
        return Minecraft.getInstance().screen instanceof WorldPanelScreen && shows(text);
    }

    @Test
    void spotlightEntriesOpenTheTabHoldingTheirWidget() {
        assertTrue(spotlightOpens("Vanilla structures", "Jungle temple")); // Build / Structures
        assertTrue(spotlightOpens("Diagnostics", "TPS"));                  // the last tab
        assertTrue(spotlightOpens("God mode", "God mode"));                // Player / Mode
        var panel = (WorldPanelScreen) Minecraft.getInstance().screen;
        panel.openTabSub(9, 0);
        panel.openTabSub(0, 0);
        TestGame.run("key ESCAPE");
    }

    private static void send(ActionType a, String s) { WorldPanelNetwork.send(ServerActionPacket.of(a, s)); }

    @Test
    void savedTemplateIsListedByTheBuildTabAndLoads() {
        var state = PlayerStateManager.get(TestGame.get().serverPlayer());
        send(ActionType.EDITOR_COPY, "minecraft:stone||300,-61,300|300,-61,300"); // one grass block
        send(ActionType.EDITOR_SAVE_TEMPLATE, "slip_clip");
        TestGame.run("key M", "click 20 276", "click 420 30");
        boolean listed = shows("slip_clip");
        TestGame.run("click 180 30", "click 20 60", "key ESCAPE");
        state.clipboard.clear();
        send(ActionType.EDITOR_LOAD_TEMPLATE, "slip_clip");
        send(ActionType.EDITOR_DELETE_TEMPLATE, "slip_clip");
        assertTrue(listed);
        assertEquals(1, state.clipboard.size());
    }

    @Test
    void hideGlintOffRemovesTheOverride() {
        ServerPlayer p = TestGame.get().serverPlayer();
        int slot = p.getInventory().getSelectedSlot();
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        p.getInventory().setItem(slot, sword);
        TestGame.run("key M", "click 20 132", "click Hide glint");
        assertTrue(sword.has(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
        TestGame.run("click Hide glint", "click 20 60", "key ESCAPE");
        p.getInventory().setItem(slot, ItemStack.EMPTY);
        assertFalse(sword.has(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
    }

    @Test
    void backupGoesToWorldStampBesideSaves() throws IOException {
        TestGame.run("key M", "click Create snapshot", "key ESCAPE");
        List<Path> backups;
        try (var s = Files.list(TestGame.gameDir().resolve("worldpanel-backups"))) {
            backups = s.filter(d -> d.getFileName().toString().matches("World-\\d{8}-\\d{6}")).toList();
        }
        assertEquals(1, backups.size());
        assertTrue(Files.isRegularFile(backups.get(0).resolve("serverconfig/worldpanel-server.toml")));
    }
}
