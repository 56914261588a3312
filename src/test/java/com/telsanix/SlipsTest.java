package com.telsanix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsanix.client.SchematicLibrary;
import com.telsanix.client.SpotlightRegistry;
import com.telsanix.gui.ClientPanelState;
import com.telsanix.gui.SpotlightScreen;
import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;
import com.telsanix.server.PlayerStateManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelResource;
import org.junit.jupiter.api.Test;

/** Slips mended after the first commit; each test fails on the first commit's code. */
class SlipsTest {
    /** Puts the stack in the player's main hand (the selected hotbar slot). */
    private static void hold(ItemStack stack) {
        ServerPlayer p = TestGame.get().serverPlayer();
        // Writing to the selected slot's index is what makes the stack the main-hand item; tests
        // keep their own reference to the stack and inspect it after the panel has acted on it.
        p.getInventory().setItem(p.getInventory().getSelectedSlot(), stack);
    }

    /** Clicks the first Spotlight result for the query; true when the panel opened shows the text. */
    private static boolean spotlightOpens(String query, String text) {
        // A new SpotlightScreen per call, so each query is typed into its own search screen rather
        // than into whatever the previous call left open.
        Minecraft.getInstance().setScreen(new SpotlightScreen());
        // Types the query, then clicks the point where, per the doc comment above, the first
        // result sits.
        TestGame.run("type " + query, "click 200 95");
        // Both checks are needed: the panel must have opened, and one of its widgets must show the
        // text, which only holds when the entry opened the tab and sub-view that hold that widget.
        return Minecraft.getInstance().screen instanceof WorldPanelScreen && TestGame.shows(text);
    }

    @Test
    void spotlightEntriesOpenTheTabHoldingTheirWidget() {
        // Three entries from different parts of the panel, named by the trailing comments; the
        // last one uses the same text for the query and the widget.
        assertTrue(spotlightOpens("Vanilla structures", "Jungle temple")); // Build / Structures
        assertTrue(spotlightOpens("Diagnostics", "TPS"));                  // the last tab
        assertTrue(spotlightOpens("God mode", "God mode"));                // Player / Mode
        // The third assertion above has already required the screen to be a WorldPanelScreen, so
        // the cast holds here.
        var panel = (WorldPanelScreen) Minecraft.getInstance().screen;
        // Ends on tab 0, sub-view 0 before closing, because the panel's selection is static and
        // would otherwise carry into later tests.
        panel.openTabSub(9, 0);
        panel.openTabSub(0, 0);
        TestGame.run("key ESCAPE");
    }

    @Test
    void spotlightsLastRowOpensItsEntryWhereverItIsClicked() {
        Minecraft.getInstance().setScreen(new SpotlightScreen());
        // A large negative scroll at a point over the list scrolls it to the end, so the last
        // entry's row is on screen.
        TestGame.run("scroll 320 180 -1000"); // the end of the list
        SpotlightRegistry.Entry last = SpotlightRegistry.ENTRIES.get(SpotlightRegistry.ENTRIES.size() - 1);
        List<String> drawn = new ArrayList<>();
        GuiGraphics.standInTextLog = drawn;
        TestGame.run("tick 1");
        GuiGraphics.standInTextLog = null;
        // The row's second line, its path, is drawn right after its label: "path" at x,y.
        String path = drawn.get(drawn.indexOf(drawn.stream().filter(t -> t.startsWith("\"" + last.label() + "\" at ")).findFirst().orElseThrow()) + 1);
        // Keeps the text after the last space and splits it on the comma, e.g. "... at 150,210"
        // gives {"150", "210"}.
        String[] at = path.substring(path.lastIndexOf(' ') + 1).split(",");
        // Clicks 4 pixels below the path line's y, on the row's second line rather than its label,
        // to check that the whole row opens the entry.
        TestGame.run("click " + at[0] + " " + (Integer.parseInt(at[1]) + 4));
        // The result is captured before the cleanup below, which changes the screen and the active
        // tab.
        boolean opened = Minecraft.getInstance().screen instanceof WorldPanelScreen
                && ClientPanelState.activeTabIndex == last.tabIndex();
        if (Minecraft.getInstance().screen instanceof WorldPanelScreen panel) panel.openTabSub(0, 0);
        TestGame.run("key ESCAPE");
        // Asserted last so the tab reset and Escape run even when the row failed to open its
        // entry.
        assertTrue(opened);
    }

    private static void send(ActionType a, String s) { WorldPanelNetwork.send(ServerActionPacket.of(a, s)); }

    @Test
    void noonWhileTimeIsFrozenMovesTheFrozenTime() {
        ServerLevel level = TestGame.get().server().overworld();
        long start = level.getDayTime();
        // Payload 1 freezes time; the matching 0 below unfreezes it.
        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.FREEZE_TIME, 1));
        // Clicks Noon while time is frozen, then lets 5 ticks pass so a time that kept running
        // would show.
        TestGame.run("key M", "click Noon", "key ESCAPE", "tick 5");
        long frozen = level.getDayTime();
        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.FREEZE_TIME, 0));
        // Restores both the unfrozen state and the original day time before asserting, since the
        // world is shared.
        level.setDayTime(start);
        // Day time 6000 is noon.
        assertEquals(6000, frozen);
    }

    @Test
    void savedTemplateIsListedByTheBuildTabAndLoads() {
        var state = PlayerStateManager.get(TestGame.get().serverPlayer());
        // Both corners in the payload are the same position, so the copy holds a single block.
        send(ActionType.EDITOR_COPY, "minecraft:stone||300,-61,300|300,-61,300"); // one grass block
        send(ActionType.EDITOR_SAVE_TEMPLATE, "slip_clip");
        // Opens the panel and clicks through to the template listing; the clicks at 263 lead back
        // out before closing.
        TestGame.run("key M", "click 20 276", "click 420 30");
        boolean listed = TestGame.shows("slip_clip");
        TestGame.run("click 180 30", "click 20 60", "key ESCAPE");
        // Empties the clipboard first, so a size of 1 after loading can only have come from the
        // saved template.
        state.clipboard.clear();
        send(ActionType.EDITOR_LOAD_TEMPLATE, "slip_clip");
        // Deleting the template keeps the clip out of the listing checked by
        // buildTabListsOnlyTheCurrentWorldsTemplates.
        send(ActionType.EDITOR_DELETE_TEMPLATE, "slip_clip");
        assertTrue(listed);
        assertEquals(1, state.clipboard.size());
    }

    @Test
    void buildTabListsOnlyTheCurrentWorldsTemplates() throws IOException {
        // Removes the current world's clips folder if it exists, so any name the listing shows
        // could only come from elsewhere.
        Files.deleteIfExists(TestGame.get().server().getWorldPath(LevelResource.ROOT).resolve("worldpanel-clips"));
        // A second save folder beside the current world, holding a template that belongs to
        // another world.
        Path other = Files.createDirectories(TestGame.gameDir().resolve("saves/Other/worldpanel-clips"));
        Files.createFile(other.resolve("foreign.nbt"));
        TestGame.run("key M", "click 20 276", "click 420 30");
        boolean listed = TestGame.shows("foreign");
        TestGame.run("click 180 30", "click 20 60", "key ESCAPE");
        // The foreign file is removed before asserting, so a failure does not leave it for other
        // tests.
        Files.delete(other.resolve("foreign.nbt"));
        // A listing that scanned every save folder would show foreign.
        assertFalse(listed);
    }

    @Test
    void hideGlintOffRemovesTheOverride() {
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        hold(sword);
        TestGame.run("key M", "click 20 132", "click Hide glint");
        // Turning Hide glint on must add the glint override component to the held sword.
        assertTrue(sword.has(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
        TestGame.run("click Hide glint", "click 20 60", "key ESCAPE");
        hold(ItemStack.EMPTY);
        // Turning it off must remove the component altogether rather than leave it set to another
        // value.
        assertFalse(sword.has(DataComponents.ENCHANTMENT_GLINT_OVERRIDE));
    }

    @Test
    void backupGoesToWorldStampBesideSaves() throws IOException {
        TestGame.run("key M", "click Create snapshot", "key ESCAPE");
        List<Path> backups;
        // Backups go to worldpanel-backups directly under the game directory, beside saves rather
        // than inside the world folder.
        try (var s = Files.list(TestGame.gameDir().resolve("worldpanel-backups"))) {
            // The folder name is the world name plus an 8-digit and a 6-digit stamp, e.g.
            // World-12345678-123456.
            backups = s.filter(d -> d.getFileName().toString().matches("World-\\d{8}-\\d{6}")).toList();
        }
        assertEquals(1, backups.size());
        // The backup must hold the server config file, not just the world data.
        assertTrue(Files.isRegularFile(backups.get(0).resolve("serverconfig/worldpanel-server.toml")));
    }

    @Test
    void adminGodOffTakesBackTheGodEffects() {
        ServerPlayer p = TestGame.get().serverPlayer();
        // God is switched on and then off before "hurt 5", so the damage lands only if turning it
        // off removed the god effects.
        TestGame.run("key M", "click 20 320", "click Dev", "click God ON", "click God OFF", "key ESCAPE",
                "click 20 60", "key ESCAPE", "hurt 5");
        float health = p.getHealth();
        // Health is read first and then refilled, so the shared player is whole again whether or
        // not the assertion passes.
        p.setHealth(p.getMaxHealth());
        // 15 is the default 20 health minus the 5 damage, so no absorption or resistance was left
        // behind.
        assertEquals(15f, health);
    }

    @Test
    void resetStatsGivesTheItemItsOwnDurabilityAndDamageBack() {
        ItemStack sword = new ItemStack(Items.IRON_SWORD);
        hold(sword);
        // Raises the sword's durability and boosts its damage through packets before Reset stats
        // is clicked in the panel.
        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ITEM_SET_MAX_DURABILITY, 1000));
        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ITEM_BOOST_DAMAGE, 7));
        TestGame.run("key M", "click 20 132", "click 540 30", "click Reset stats", "click 210 30", "click 20 60",
                "key ESCAPE");
        hold(ItemStack.EMPTY);
        // 250 is the iron sword's own maximum damage.
        assertEquals(250, sword.getMaxDamage());
        // Reset must give back the item type's default attribute modifiers, not just drop the
        // boost.
        assertEquals(Items.IRON_SWORD.components().get(DataComponents.ATTRIBUTE_MODIFIERS),
                sword.get(DataComponents.ATTRIBUTE_MODIFIERS));
    }

    @Test
    void nukeCentresOnTheBlockHoldingTheHitPoint() {
        ServerLevel level = TestGame.get().server().overworld();
        TestGame.get().serverPlayer().teleportTo(0.5, -60, 0.5);
        TestGame.run("look -5.5 -60.5 0.5"); // the ground is hit at x -4.1, in block x -5
        // Snapshots a 5×5×5 box centred on x -5, y -60, z 0 so the explosion can be undone before
        // asserting.
        Map<BlockPos, BlockState> before = new HashMap<>();
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-7, -62, -2), new BlockPos(-3, -58, 2))) {
            // immutable() is needed because betweenClosed hands out one mutable position that it
            // reuses.
            before.put(pos.immutable(), level.getBlockState(pos));
        }
        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_NUKE, 2));
        boolean[] air = new boolean[5];
        // Samples the row y -61, z 0 from x -7 to -3; x + 7 maps those to indices 0..4.
        for (int x = -7; x <= -3; x++) air[x + 7] = level.getBlockState(new BlockPos(x, -61, 0)).isAir();
        before.forEach((pos, state) -> level.setBlock(pos, state, 3));
        // Air only at x -6, -5 and -4, centred on block x -5 where the look ray hits, with the
        // outer cells untouched.
        assertArrayEquals(new boolean[] {false, true, true, true, false}, air);
    }

    @Test
    void rotateAndBuildHereRefreshTheSchematicsTab() {
        // Boots the game before SchematicLibrary is touched.
        TestGame.get();
        // The size before adding is the index the new entry takes, used again by remove(n).
        int n = SchematicLibrary.ENTRIES.size();
        // An empty CompoundTag is a schematic with nothing to build.
        SchematicLibrary.addImported("slip empty", new CompoundTag(), null); // nothing to build
        TestGame.run("key M", "click 20 276", "click 344 31", "click 490 140", "click Rotate");
        // After Rotate the tab must show the new rotation, which needs a refresh of its widgets.
        boolean rotated = TestGame.shows("rot=90°");
        TestGame.run("click Build Here");
        // Build Here with nothing to build must not leave a Previewing widget.
        boolean previewing = TestGame.shows("Previewing");
        SchematicLibrary.remove(n);
        TestGame.run("click 180 30", "click 20 60", "key ESCAPE");
        assertTrue(rotated);
        assertFalse(previewing);
    }

    @Test
    void liveHudBoxIsDrawnOnceAFrame() throws IOException {
        Path png = TestGame.gameDir().resolve("hud.png");
        // anti-AFK is switched on so the live HUD box is drawn in the screenshot.
        ClientPanelState.antiAfk = true;
        TestGame.run("shot " + png);
        ClientPanelState.antiAfk = false;
        // Takes the red channel of pixel (5, 5), which lies in the box's margin.
        int red = ImageIO.read(png.toFile()).getRGB(5, 5) >> 16 & 0xFF; // in the box's margin
        // The sky's red 0x6A halved by one half-black box is 53 (0x35), within 2; a box drawn
        // twice would darken it to about 26.
        assertEquals(0x6A / 2, red, 2); // the sky under one half-black box
    }
}
