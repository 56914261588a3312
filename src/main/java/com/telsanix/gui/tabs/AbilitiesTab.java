/*
 * Builds the four-page abilities panel: layout picks a page from the inherited sub-tab index, and
 * each page method stacks labels, sliders, toggles and buttons from top to bottom with a running
 * row coordinate, adding every widget to the owning screen. Sliders and toggles write straight
 * into static fields of ClientPanelState. Buttons read those same fields when clicked and send one
 * ServerActionPacket through WorldPanelNetwork, so a value set on one page can feed an action on
 * another. Sliders send nothing; only buttons, Midas toggles and a Midas block choice produce
 * packets.
 */
package com.telsanix.gui.tabs;

import com.telsanix.gui.ClientPanelState;
import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.gui.widgets.PanelButton;
import com.telsanix.gui.widgets.PanelLabel;
import com.telsanix.gui.widgets.PanelSlider;
import com.telsanix.gui.widgets.PanelToggle;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * Abilities tab — creative abilities split into four sub-tabs:
 * <ul>
 *   <li><b>Bombardment</b> — lightning + fireball + explosions + TNT</li>
 *   <li><b>Waves</b> — wind burst, knockback, vacuum, levitate, freeze, heal</li>
 *   <li><b>Powers</b> — player scale, mobility, combat, terraform, combos</li>
 *   <li><b>Midas</b> — convert ground you walk on / blocks you break into a block</li>
 * </ul>
 * Parameters stored on {@link ClientPanelState} so sliders persist across tabs.
 */
public final class AbilitiesTab extends AbstractTab {

    /**
     * Passes the screen up; the base constructor also restores the sub-tab last chosen for this
     * class, so layout may open on a page other than Bombardment.
     */
    public AbilitiesTab(WorldPanelScreen screen) { super(screen); }

    /**
     * A translation key rather than literal text, unlike the sub-tab names below, which are plain
     * strings.
     */
    @Override public String labelKey() { return "screen.worldpanel.tab.abilities"; }

    /**
     * Positions in this list are the indices layout switches on: 0 Bombardment, 1 Waves, 2 Powers,
     * 3 Midas. The base setSubTabIndex ignores any index outside 0..3 because it checks against
     * this list's size, so reordering the list also requires reordering the switch.
     */
    @Override public List<String> subTabs() {
        return List.of("Bombardment", "Waves", "Powers", "Midas");
    }

    /**
     * Height of every button, slider, toggle and body label row.
     */
    private static final int ROW_H        = 20;
    /**
     * Horizontal space between widgets sharing a row, and vertical space between rows within one
     * section.
     */
    private static final int GAP          = 6;
    /**
     * Height of section header labels; each header advances the row by this plus 4, which is 18
     * pixels.
     */
    private static final int SECTION_H    = 14;
    /**
     * Replaces GAP after a section's last row, so the next header starts ROW_H + 14 = 34 pixels
     * below that row's top.
     */
    private static final int SECTION_GAP  = 14;

    @Override
    public void layout(int x, int y, int w, int h) {
        // Any index other than 1, 2 or 3 falls through to Bombardment, including the default 0
        // that a tab class gets when no choice has been saved.
        switch (subTabIndex) {
            case 1 -> layoutWaves(x, y, w, h);
            case 2 -> layoutPowers(x, y, w, h);
            case 3 -> layoutMidas(x, y, w, h);
            default -> layoutBombardment(x, y, w, h);
        }
    }

    // ------------------------------------------------------------------
    // Sub-tab: Midas
    // ------------------------------------------------------------------
    private void layoutMidas(int x, int y, int w, int h) {
        // row is the top edge of the next widget line and only grows, so widgets stack in the
        // order they are added.
        int row = y;
        // The header is w - 22 wide, so it ends 4 pixels before the help button placed at x + w -
        // 18.
        screen.add(new PanelLabel(x, row, w - 22, SECTION_H,
                Component.literal("Midas Touch").withStyle(net.minecraft.ChatFormatting.GOLD),
                PanelLabel.Style.SECTION));
        // The help button is 16 pixels square and raised 2 pixels, which roughly centers it on the
        // 14-pixel header line.
        screen.add(new com.telsanix.gui.widgets.HelpButton(x + w - 18, row - 2, 16,
                "Walk: every block you step onto turns into the target block.\n"
                        + "Attack: every block you break turns into it instead of dropping.\n"
                        + "Mobs/players are NOT affected. Pick any block (e.g. Diamond), enable, run."));
        row += SECTION_H + 4;

        // Block picker row: current selection + "Choose" button.
        int selW = w * 2 / 3;
        // With w = 300, selW = 200 and pickW = 300 - 200 - 6 = 94, so the button starting at x +
        // 206 ends exactly at the content edge.
        int pickW = w - selW - GAP;
        // The display name and registry id are concatenated when layout runs, so this text stays
        // fixed after a later pick until the page is built again.
        screen.add(new PanelLabel(x, row, selW, ROW_H,
                Component.literal("Target block: ")
                        .append(Component.literal(ClientPanelState.midasBlockLabel + " (" + ClientPanelState.midasBlock + ")")
                                .withStyle(net.minecraft.ChatFormatting.GOLD)),
                PanelLabel.Style.BODY));
        // Choose replaces the current screen with an item picker that is given this screen; the
        // lambda runs with whichever item the user picked.
        screen.add(new PanelButton(x + selW + GAP, row, pickW, ROW_H,
                Component.literal("Choose"),
                b -> net.minecraft.client.Minecraft.getInstance().setScreen(
                        com.telsanix.gui.picker.ItemPicker.create(screen, item -> {
                            // Items that are not block items are ignored, leaving the state
                            // unchanged and sending nothing.
                            if (!(item instanceof net.minecraft.world.item.BlockItem)) return;
                            // Looks up the item's registry key; a null key also aborts before
                            // anything is stored or sent.
                            net.minecraft.resources.Identifier id =
                                    net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(item);
                            if (id == null) return;
                            // Stored as the full namespaced id string, such as
                            // minecraft:diamond_block, which is also the exact text sent to the
                            // server.
                            ClientPanelState.midasBlock = id.toString();
                            // The label is the item's name translated on the client at pick time,
                            // so it follows the client's language setting.
                            ClientPanelState.midasBlockLabel =
                                    Component.translatable(item.getDescriptionId()).getString();
                            // Sends the new id right away, so the server's target changes even if
                            // neither toggle is touched afterward.
                            WorldPanelNetwork.send(
                                    ServerActionPacket.of(
                                            ActionType.MIDAS_SET_BLOCK,
                                            ClientPanelState.midasBlock));
                        }))));
        row += ROW_H + GAP;

        // Toggles.
        int mtW = (w - GAP) / 2;
        // mtW splits the row into two equal halves: w = 300 gives (300 - 6) / 2 = 147 each, with
        // the second toggle at x + 153.
        screen.add(new PanelToggle(x, row, mtW, ROW_H,
                Component.literal("Walk: convert ground"), ClientPanelState.midasWalk,
                on -> {
                    // The state is written first because the toggle is constructed from midasWalk,
                    // so a rebuilt page shows the last setting.
                    ClientPanelState.midasWalk = on;
                    // Sends whatever midasBlock currently holds ahead of the flag, so the server
                    // has a target even if Choose was never pressed in this session.
                    WorldPanelNetwork.send(
                            ServerActionPacket.of(
                                    ActionType.MIDAS_SET_BLOCK,
                                    ClientPanelState.midasBlock));
                    // The boolean travels as a number: 1.0 for on, 0.0 for off.
                    WorldPanelNetwork.send(
                            ServerActionPacket.of(
                                    ActionType.MIDAS_WALK,
                                    on ? 1.0 : 0.0));
                }));
        // Follows the walk toggle's pattern: update the state, then send the block id, then send
        // the flag, as two separate packets in that order.
        screen.add(new PanelToggle(x + mtW + GAP, row, mtW, ROW_H,
                Component.literal("Attack: convert broken"), ClientPanelState.midasAttack,
                on -> {
                    ClientPanelState.midasAttack = on;
                    WorldPanelNetwork.send(
                            ServerActionPacket.of(
                                    ActionType.MIDAS_SET_BLOCK,
                                    ClientPanelState.midasBlock));
                    WorldPanelNetwork.send(
                            ServerActionPacket.of(
                                    ActionType.MIDAS_ATTACK,
                                    on ? 1.0 : 0.0));
                }));
        // SECTION_GAP rather than GAP separates the toggles from the trailing hint.
        row += ROW_H + SECTION_GAP;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.literal("Walk: each block you step onto becomes the target block. "
                                + "Attack: each block you break becomes it instead of dropping. "
                                + "Animals/players aren't affected.").withStyle(net.minecraft.ChatFormatting.DARK_GRAY),
                PanelLabel.Style.HINT));
    }

    // ------------------------------------------------------------------
    // Sub-tab: Bombardment — lightning, fireball, explosions, TNT
    // ------------------------------------------------------------------
    private void layoutBombardment(int x, int y, int w, int h) {
        // Rows accumulate to y + 376 at the bottom of the nuke row: 18 per header, 26 between rows
        // of a section, 34 after each section.
        int row = y;
        // Two equal halves: w = 300 gives (300 - 6) / 2 = 147, so the right widget starts at x +
        // 153 and ends at x + 300.
        int btnHalf = (w - GAP) / 2;

        screen.add(new PanelLabel(x, row, w, SECTION_H, Component.translatable("screen.worldpanel.abilities.lightning"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        // Lightning Strike and Smite send only the action type, with no numeric values.
        screen.add(new PanelButton(x, row, btnHalf, ROW_H, Component.translatable("screen.worldpanel.abilities.lightningStrike"), b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_LIGHTNING))));
        screen.add(new PanelButton(x + btnHalf + GAP, row, btnHalf, ROW_H, Component.translatable("screen.worldpanel.abilities.smite"), b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_SMITE))));
        row += ROW_H + GAP;
        // Count ranges from 1 to 100 and is written to lightningStormCount on every change. The
        // flag argument is true on the whole-number ranges in this file and false on the
        // fractional ones.
        screen.add(new PanelSlider(x, row, btnHalf, ROW_H,
                Component.translatable("screen.worldpanel.abilities.count"),
                1, 100, ClientPanelState.lightningStormCount, true, v -> ClientPanelState.lightningStormCount = v));
        screen.add(new PanelSlider(x + btnHalf + GAP, row, btnHalf, ROW_H,
                Component.translatable("screen.worldpanel.abilities.radius"),
                1, 128, ClientPanelState.lightningStormRadius, true, v -> ClientPanelState.lightningStormRadius = v));
        row += ROW_H + GAP;
        // The storm reads count and radius at click time; the third numeric slot is filled with
        // 0.0.
        screen.add(new PanelButton(x, row, w, ROW_H, Component.translatable("screen.worldpanel.abilities.lightningStorm"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_LIGHTNING_STORM,
                        ClientPanelState.lightningStormCount, ClientPanelState.lightningStormRadius, 0.0))));
        row += ROW_H + SECTION_GAP;

        screen.add(new PanelLabel(x, row, w, SECTION_H, Component.translatable("screen.worldpanel.abilities.fireballSection"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        // Power ranges from 1 to 200 and is read by both the single fireball button and the volley
        // button below.
        screen.add(new PanelSlider(x, row, w, ROW_H,
                Component.translatable("screen.worldpanel.abilities.fireballPower"),
                1, 200, ClientPanelState.fireballPower, true, v -> ClientPanelState.fireballPower = v));
        row += ROW_H + GAP;
        screen.add(new PanelButton(x, row, w, ROW_H, Component.translatable("screen.worldpanel.abilities.fireballLaunch"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_FIREBALL, ClientPanelState.fireballPower))));
        row += ROW_H + GAP;

        // Fireball volley row: count + spread + fire button.
        int triW = (w - GAP * 2) / 3;
        // Three equal cells: w = 300 gives (300 - 12) / 3 = 96, placed at x, x + 102 and x + 204.
        // With w = 301, the cell width is still 96 and one pixel is left over at the right.
        screen.add(new PanelSlider(x, row, triW, ROW_H,
                Component.translatable("screen.worldpanel.abilities.volleyCount"),
                1, 200, ClientPanelState.fireballVolleyCount, true, v -> ClientPanelState.fireballVolleyCount = v));
        screen.add(new PanelSlider(x + triW + GAP, row, triW, ROW_H,
                Component.translatable("screen.worldpanel.abilities.spread"),
                0, 180, ClientPanelState.fireballVolleySpread, true, v -> ClientPanelState.fireballVolleySpread = v));
        // The volley sends count, spread (0 to 180) and the fireballPower set on the slider above,
        // so that slider also sets the power of every fireball in a volley.
        screen.add(new PanelButton(x + (triW + GAP) * 2, row, triW, ROW_H,
                Component.translatable("screen.worldpanel.abilities.fireballVolley"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_FIREBALL_VOLLEY,
                        ClientPanelState.fireballVolleyCount, ClientPanelState.fireballVolleySpread,
                        ClientPanelState.fireballPower))));
        row += ROW_H + SECTION_GAP;

        screen.add(new PanelLabel(x, row, w, SECTION_H, Component.translatable("screen.worldpanel.abilities.explosion"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        // Two-thirds split: w = 300 gives a 200-pixel slider and a 94-pixel button at x + 206; the
        // button width is computed by subtraction so that rounding never overruns the edge.
        screen.add(new PanelSlider(x, row, w * 2 / 3, ROW_H,
                Component.translatable("screen.worldpanel.abilities.explodePower"),
                1, 500, ClientPanelState.explosionPower, true, v -> ClientPanelState.explosionPower = v));
        screen.add(new PanelButton(x + w * 2 / 3 + GAP, row, w - w * 2 / 3 - GAP, ROW_H, Component.translatable("screen.worldpanel.abilities.explodeNow"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_EXPLODE, ClientPanelState.explosionPower))));
        row += ROW_H + SECTION_GAP;

        screen.add(new PanelLabel(x, row, w, SECTION_H, Component.translatable("screen.worldpanel.abilities.tnt"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        // The TNT count (1 to 500) and radius (1 to 128) set here also feed Meteor Shower on the
        // Powers page.
        screen.add(new PanelSlider(x, row, btnHalf, ROW_H,
                Component.translatable("screen.worldpanel.abilities.tntCount"),
                1, 500, ClientPanelState.tntRainCount, true, v -> ClientPanelState.tntRainCount = v));
        screen.add(new PanelSlider(x + btnHalf + GAP, row, btnHalf, ROW_H,
                Component.translatable("screen.worldpanel.abilities.tntRadius"),
                1, 128, ClientPanelState.tntRainRadius, true, v -> ClientPanelState.tntRainRadius = v));
        row += ROW_H + GAP;
        screen.add(new PanelButton(x, row, w, ROW_H, Component.translatable("screen.worldpanel.abilities.tntRain"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_TNT_RAIN,
                        ClientPanelState.tntRainCount, ClientPanelState.tntRainRadius, 0.0))));
        row += ROW_H + GAP;
        // The multiplier ranges over fractional values from 0.25 to 2000. It reaches the server
        // only through Apply as SET_TNT_POWER; the TNT rain packet does not carry it.
        screen.add(new PanelSlider(x, row, w * 2 / 3, ROW_H,
                Component.translatable("screen.worldpanel.abilities.tntPowerMult"),
                0.25, 2000, ClientPanelState.tntPowerMultiplier, false, v -> ClientPanelState.tntPowerMultiplier = v));
        screen.add(new PanelButton(x + w * 2 / 3 + GAP, row, w - w * 2 / 3 - GAP, ROW_H, Component.translatable("screen.worldpanel.abilities.applyTntPower"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.SET_TNT_POWER, ClientPanelState.tntPowerMultiplier))));
        row += ROW_H + GAP;
        // Nuke power ranges from 2 to 250 and is sent as the single value of ABILITY_NUKE.
        screen.add(new PanelSlider(x, row, w * 2 / 3, ROW_H,
                Component.translatable("screen.worldpanel.abilities.nukePower"),
                2, 250, ClientPanelState.nukePower, true, v -> ClientPanelState.nukePower = v));
        screen.add(new PanelButton(x + w * 2 / 3 + GAP, row, w - w * 2 / 3 - GAP, ROW_H, Component.translatable("screen.worldpanel.abilities.nuke"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_NUKE, ClientPanelState.nukePower))));
    }

    // ------------------------------------------------------------------
    // Sub-tab: Waves — wind burst, knockback, vacuum, levitate, freeze, heal
    // ------------------------------------------------------------------
    private void layoutWaves(int x, int y, int w, int h) {
        int row = y;
        screen.add(new PanelLabel(x, row, w, SECTION_H, Component.translatable("screen.worldpanel.abilities.projectiles"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        // Wind Burst sends only its action type and uses none of the sliders below.
        screen.add(new PanelButton(x, row, w, ROW_H, Component.translatable("screen.worldpanel.abilities.windBurst"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_WIND_BURST))));
        row += ROW_H + SECTION_GAP;

        screen.add(new PanelLabel(x, row, w, SECTION_H, Component.translatable("screen.worldpanel.abilities.waves"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        // Three equal cells, as in the Bombardment volley row: w = 300 gives 96 pixels each.
        int triW = (w - GAP * 2) / 3;
        // The radius (1 to 128) is sent by all five wave buttons.
        screen.add(new PanelSlider(x, row, triW, ROW_H,
                Component.translatable("screen.worldpanel.abilities.waveRadius"),
                1, 128, ClientPanelState.waveRadius, true, v -> ClientPanelState.waveRadius = v));
        // The duration (1 to 600) is sent by Levitate, Freeze and Heal, not by Knockback or
        // Vacuum.
        screen.add(new PanelSlider(x + triW + GAP, row, triW, ROW_H,
                Component.translatable("screen.worldpanel.abilities.waveDuration"),
                1, 600, ClientPanelState.waveDuration, true, v -> ClientPanelState.waveDuration = v));
        // The fractional power (0.1 to 20) is sent by Knockback and Vacuum only.
        screen.add(new PanelSlider(x + (triW + GAP) * 2, row, triW, ROW_H,
                Component.translatable("screen.worldpanel.abilities.knockbackPower"),
                0.1, 20, ClientPanelState.knockbackPower, false, v -> ClientPanelState.knockbackPower = v));
        row += ROW_H + GAP;
        int qbW = (w - GAP) / 2;
        // Knockback and Vacuum send the same triple of power, radius and 0.0; only the action type
        // differs.
        screen.add(new PanelButton(x, row, qbW, ROW_H, Component.translatable("screen.worldpanel.abilities.knockback"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_KNOCKBACK_WAVE, ClientPanelState.knockbackPower, ClientPanelState.waveRadius, 0.0))));
        screen.add(new PanelButton(x + qbW + GAP, row, qbW, ROW_H, Component.translatable("screen.worldpanel.abilities.vacuum"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_VACUUM, ClientPanelState.knockbackPower, ClientPanelState.waveRadius, 0.0))));
        row += ROW_H + GAP;
        // Levitate, Freeze and Heal each send a triple of duration, radius and 0.0.
        screen.add(new PanelButton(x, row, qbW, ROW_H, Component.translatable("screen.worldpanel.abilities.levitate"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_LEVITATE_WAVE, ClientPanelState.waveDuration, ClientPanelState.waveRadius, 0.0))));
        screen.add(new PanelButton(x + qbW + GAP, row, qbW, ROW_H, Component.translatable("screen.worldpanel.abilities.freeze"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_FREEZE_NEARBY, ClientPanelState.waveDuration, ClientPanelState.waveRadius, 0.0))));
        row += ROW_H + GAP;
        screen.add(new PanelButton(x, row, w, ROW_H, Component.translatable("screen.worldpanel.abilities.healWave"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_HEAL_WAVE, ClientPanelState.waveDuration, ClientPanelState.waveRadius, 0.0))));
    }

    // ------------------------------------------------------------------
    // Sub-tab: Powers — player scale, mobility, combat, terraform, combos
    // ------------------------------------------------------------------
    private void layoutPowers(int x, int y, int w, int h) {
        int row = y;

        // ---- Body section (player scale).
        screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.literal("Body").withStyle(net.minecraft.ChatFormatting.LIGHT_PURPLE),
                PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        // Slider + apply button row.
        int psSliderW = w * 2 / 3;
        // psBtnW takes whatever width remains after the slider and gap, so the Apply button ends
        // at the content edge.
        int psBtnW = w - psSliderW - GAP;
        // Scale ranges fractionally from 0.1 to 10 and uses literal labels rather than translation
        // keys.
        screen.add(new PanelSlider(x, row, psSliderW, ROW_H,
                Component.literal("Player scale ×"), 0.1, 10.0, ClientPanelState.playerScale, false,
                v -> ClientPanelState.playerScale = v));
        // Moving the slider only updates the state; the scale reaches the server only when Apply
        // is pressed.
        screen.add(new PanelButton(x + psSliderW + GAP, row, psBtnW, ROW_H,
                Component.literal("Apply"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(
                        ActionType.SET_PLAYER_SCALE, ClientPanelState.playerScale))));
        row += ROW_H + SECTION_GAP;

        // ---- Mobility section.
        screen.add(new PanelLabel(x, row, w, SECTION_H, Component.translatable("screen.worldpanel.abilities.mobility"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        // The boost power ranges fractionally from 0.5 to 20 and is sent by the button next to it.
        screen.add(new PanelSlider(x, row, w * 2 / 3, ROW_H,
                Component.translatable("screen.worldpanel.abilities.velocityPower"),
                0.5, 20, ClientPanelState.velocityBoostPower, false, v -> ClientPanelState.velocityBoostPower = v));
        screen.add(new PanelButton(x + w * 2 / 3 + GAP, row, w - w * 2 / 3 - GAP, ROW_H, Component.translatable("screen.worldpanel.abilities.velocityBoost"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_VELOCITY_BOOST, ClientPanelState.velocityBoostPower))));
        row += ROW_H + GAP;
        // The ender chain distance ranges from 5 to 200 and is sent as the single value of
        // ABILITY_ENDER_CHAIN.
        screen.add(new PanelSlider(x, row, w * 2 / 3, ROW_H,
                Component.translatable("screen.worldpanel.abilities.enderDist"),
                5, 200, ClientPanelState.enderChainDistance, true, v -> ClientPanelState.enderChainDistance = v));
        screen.add(new PanelButton(x + w * 2 / 3 + GAP, row, w - w * 2 / 3 - GAP, ROW_H, Component.translatable("screen.worldpanel.abilities.enderChain"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_ENDER_CHAIN, ClientPanelState.enderChainDistance))));
        row += ROW_H + SECTION_GAP;

        screen.add(new PanelLabel(x, row, w, SECTION_H, Component.translatable("screen.worldpanel.abilities.combat"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        int cbW = (w - GAP * 2) / 3;
        // The three combat buttons share a three-way split of the row and send no numeric values.
        screen.add(new PanelButton(x, row, cbW, ROW_H, Component.translatable("screen.worldpanel.abilities.witheringTouch"), b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_WITHERING_TOUCH))));
        screen.add(new PanelButton(x + cbW + GAP, row, cbW, ROW_H, Component.translatable("screen.worldpanel.abilities.annihilate"), b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_ANNIHILATE))));
        screen.add(new PanelButton(x + (cbW + GAP) * 2, row, cbW, ROW_H, Component.translatable("screen.worldpanel.abilities.berserker"), b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_BERSERKER))));
        row += ROW_H + SECTION_GAP;

        screen.add(new PanelLabel(x, row, w, SECTION_H, Component.translatable("screen.worldpanel.abilities.terraform"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        // The break radius is capped at 16, far below the 128 limit used for other radii in this
        // tab.
        screen.add(new PanelSlider(x, row, w * 2 / 3, ROW_H,
                Component.translatable("screen.worldpanel.abilities.breakRadius"),
                1, 16, ClientPanelState.breakWaveRadius, true, v -> ClientPanelState.breakWaveRadius = v));
        screen.add(new PanelButton(x + w * 2 / 3 + GAP, row, w - w * 2 / 3 - GAP, ROW_H, Component.translatable("screen.worldpanel.abilities.breakWave"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_BREAK_WAVE, ClientPanelState.breakWaveRadius))));
        row += ROW_H + SECTION_GAP;

        // Combos: one-button apocalypse + meteor shower (reuses the TNT rain count/radius).
        screen.add(new PanelLabel(x, row, w, SECTION_H, Component.translatable("screen.worldpanel.abilities.combos"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        int comboW = (w - GAP) / 2;
        // Apocalypse sends only its action type, with no numeric values.
        screen.add(new PanelButton(x, row, comboW, ROW_H, Component.translatable("screen.worldpanel.abilities.apocalypse"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_APOCALYPSE))));
        // No page but Bombardment has sliders for tntRainCount and tntRainRadius, so Meteor Shower
        // uses whatever was last set there; the third slot is padded with 0.0.
        screen.add(new PanelButton(x + comboW + GAP, row, comboW, ROW_H, Component.translatable("screen.worldpanel.abilities.meteorShower"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_METEOR_SHOWER, ClientPanelState.tntRainCount, ClientPanelState.tntRainRadius, 0.0))));
    }
}
