/*
 * Builds the entity controls as one vertical column of widgets, adding each section's height to a
 * running row coordinate as it goes. Widget callbacks write into static fields of
 * ClientPanelState, and action widgets also send ServerActionPacket messages through
 * WorldPanelNetwork. The spawn buttons read those fields when clicked, so the slider, picker and
 * count edits made before the click are what gets sent. The picker screens replace the current
 * screen and write their choice back into ClientPanelState. The final LiveLabel is given
 * nearbyCount to produce its text, which counts entities within a fixed radius of the player.
 */
package com.telsanix.gui.tabs;

import com.telsanix.gui.ClientPanelState;
import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.gui.picker.EntityPicker;
import com.telsanix.gui.picker.VariantPicker;
import com.telsanix.gui.widgets.LiveLabel;
import com.telsanix.gui.widgets.PanelButton;
import com.telsanix.gui.widgets.PanelLabel;
import com.telsanix.gui.widgets.PanelSlider;
import com.telsanix.gui.widgets.PanelToggle;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Entities tab: kill hostile mobs, mob filter, freeze mobs, mob spawn toggle,
 * spawn mobs and variants, nearby entity count. All actions go to the server
 * via WorldPanelNetwork action packets.
 */
public final class EntitiesTab extends AbstractTab {

    private static final int ROW_H = 20;
    private static final int GAP = 6;
    private static final int SECTION_H = 14;
    private static final int SECTION_GAP = 14;
    /**
     * Distance in blocks for nearbyCount. It is compared squared (64 * 64 = 4096) against
     * distanceToSqr, so no square root is taken, and it is printed in the label as "R=64".
     */
    private static final double COUNT_RADIUS = 64.0;

    public EntitiesTab(WorldPanelScreen screen) {
        super(screen);
    }

    @Override public String labelKey() { return "screen.worldpanel.tab.entities"; }

    @Override
    public void layout(int x, int y, int w, int h) {
        int row = y;

        // --- Kill hostile mobs ---
        this.screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.translatable("screen.worldpanel.entities.kill"),
                PanelLabel.Style.SECTION));
        // Each section header takes SECTION_H plus a fixed 4-pixel pad before its first row.
        row += SECTION_H + 4;

        // The slider takes two thirds of the width and the button gets the rest minus GAP. For
        // example, w = 300 gives sliderW 200 and btnW 94. Deriving btnW by subtraction keeps the
        // row flush with w despite integer division.
        int sliderW = w * 2 / 3;
        int btnW = w - sliderW - GAP;
        this.screen.add(new PanelSlider(x, row, sliderW, ROW_H,
                Component.translatable("screen.worldpanel.entities.killRadius"),
                1, 128, ClientPanelState.killRadius, true,
                v -> ClientPanelState.killRadius = v));
        // The radius is read from ClientPanelState when the button is clicked, so the value sent
        // is whatever the slider last stored, not the value shown at layout time.
        this.screen.add(new PanelButton(x + sliderW + GAP, row, btnW, ROW_H,
                Component.translatable("screen.worldpanel.entities.killNow"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(
                        ActionType.KILL_HOSTILE, ClientPanelState.killRadius))));
        row += ROW_H + GAP;

        // --- Mob filter ---
        String[] filterNames = {"Hostile only", "+ Neutral", "+ Passive", "Everything"};
        // Four buttons share w minus three gaps. For example, w = 300 gives filtW 72, and up to 3
        // pixels lost to integer division stay unused at the right.
        int filtW = (w - 3 * GAP) / 4;
        for (int i = 0; i < filterNames.length; i++) {
            // This is a per-iteration copy because the lambda cannot capture the loop variable.
            // The mode sent is the button's index, 0 to 3, in filterNames order.
            final int mode = i;
            // The highlight is fixed when the button is built. The click handler therefore calls
            // screen.refresh() after changing mobFilter so the new selection can be redrawn.
            boolean active = ClientPanelState.mobFilter == i;
            this.screen.add(new PanelButton(
                    x + i * (filtW + GAP), row, filtW, ROW_H,
                    Component.literal(filterNames[i]).withStyle(
                            active ? net.minecraft.ChatFormatting.AQUA : net.minecraft.ChatFormatting.GRAY),
                    b -> {
                        ClientPanelState.mobFilter = mode;
                        WorldPanelNetwork.send(ServerActionPacket.of(
                                ActionType.SET_MOB_FILTER, mode));
                        this.screen.refresh();
                    }));
        }
        row += ROW_H + SECTION_GAP;

        // --- Toggles ---
        this.screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.translatable("screen.worldpanel.entities.toggles"),
                PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        int tW = (w - GAP) / 2;
        this.screen.add(new PanelToggle(x, row, tW, ROW_H,
                Component.translatable("screen.worldpanel.entities.freezeMobs"),
                ClientPanelState.freezeMobs,
                on -> {
                    // The local flag is updated before sending. The boolean travels as 1.0 or 0.0
                    // because the packet's value is numeric.
                    ClientPanelState.freezeMobs = on;
                    WorldPanelNetwork.send(ServerActionPacket.of(
                            ActionType.FREEZE_MOBS, on ? 1.0 : 0.0));
                }));
        this.screen.add(new PanelToggle(x + tW + GAP, row, tW, ROW_H,
                Component.translatable("screen.worldpanel.entities.disableSpawning"),
                ClientPanelState.disableMobSpawning,
                on -> {
                    ClientPanelState.disableMobSpawning = on;
                    WorldPanelNetwork.send(ServerActionPacket.of(
                            ActionType.DISABLE_MOB_SPAWNING, on ? 1.0 : 0.0));
                }));
        row += ROW_H + SECTION_GAP;

        // --- Spawn mob ---
        this.screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.translatable("screen.worldpanel.entities.spawn"),
                PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // Extra-stat sliders: HP (0 = default), damage, scale.
        int paramW = (w - 2 * GAP) / 3;
        // Moving these sliders only stores values in ClientPanelState and sends nothing. The
        // values travel with the next spawn or variant packet.
        this.screen.add(new PanelSlider(x, row, paramW, ROW_H,
                Component.literal("HP (0=default)"),
                0, 1000, ClientPanelState.mobSpawnHP, true,
                v -> ClientPanelState.mobSpawnHP = v));
        this.screen.add(new PanelSlider(x + paramW + GAP, row, paramW, ROW_H,
                Component.literal("Damage"),
                0, 100, ClientPanelState.mobSpawnDamage, true,
                v -> ClientPanelState.mobSpawnDamage = v));
        this.screen.add(new PanelSlider(x + 2 * (paramW + GAP), row, paramW, ROW_H,
                Component.literal("Scale ×"),
                0.1, 10, ClientPanelState.mobSpawnScale, false,
                v -> ClientPanelState.mobSpawnScale = v));
        row += ROW_H + GAP;

        // Selected mob row: label + "Choose mob..." button.
        int selectedW = (w - 2 * GAP) * 2 / 3;
        // The label and button split w minus two gaps 2:1, but only one GAP separates them, so one
        // extra GAP of width stays empty at the right.
        int pickerW = (w - 2 * GAP) / 3;
        // tryParse yields null for text that is not a valid identifier. In that case the raw
        // lastSpawnMob string is shown. Otherwise the label shows the translated entity name
        // followed by the id in parentheses.
        var selectedId = Identifier.tryParse(ClientPanelState.lastSpawnMob);
        Component selectedName = selectedId != null
                ? Component.translatable(BuiltInRegistries.ENTITY_TYPE.getValue(selectedId).getDescriptionId()).copy()
                        .append(Component.literal("  (" + selectedId.toString() + ")"))
                : Component.literal(ClientPanelState.lastSpawnMob);
        this.screen.add(new PanelLabel(x, row, selectedW, ROW_H, selectedName, PanelLabel.Style.BODY));
        this.screen.add(new PanelButton(x + selectedW + GAP, row, pickerW, ROW_H,
                Component.translatable("screen.worldpanel.entities.choose"),
                b -> Minecraft.getInstance().setScreen(EntityPicker.create(this.screen, type -> {
                    var selectedTypeId = BuiltInRegistries.ENTITY_TYPE.getKey(type);
                    // If there is no key, the previous selection is kept.
                    if (selectedTypeId != null) ClientPanelState.lastSpawnMob = selectedTypeId.toString();
                }))));
        row += ROW_H + GAP;

        // Count box + Spawn / Spawn N buttons
        int countW = Math.max(60, w / 4);
        // The count box is at least 60 pixels or a quarter of w, and the two buttons split what
        // remains after two gaps. spawnNW is found by subtraction, so it takes any odd pixel. For
        // example, w = 300 gives countW 75, spawn1W 106 and spawnNW 107.
        int spawn1W = (w - countW - 2 * GAP) / 2;
        int spawnNW = w - countW - GAP - spawn1W - GAP;

        EditBox spawnCount = new EditBox(Minecraft.getInstance().font,
                x, row, countW, ROW_H,
                Component.translatable("screen.worldpanel.entities.count"));
        spawnCount.setValue(String.valueOf(ClientPanelState.spawnCount));
        // Only digits or empty text are accepted, and with a maximum length of 3 the box can hold
        // at most 999.
        spawnCount.setFilter(s -> s.isEmpty() || s.matches("\\d+"));
        spawnCount.setMaxLength(3);
        spawnCount.setResponder(s -> {
            if (s.isEmpty()) return;
            // The stored count is clamped to 1..100, so "250" stores 100 and "0" stores 1. The box
            // text is left as typed, and empty text keeps the last stored count.
            try { ClientPanelState.spawnCount = Math.max(1, Math.min(100, Integer.parseInt(s))); }
            catch (NumberFormatException ignored) {}
        });
        this.screen.add(spawnCount);

        // Params: count, HP, scale, entity type id with the damage after a "|".
        this.screen.add(new PanelButton(x + countW + GAP, row, spawn1W, ROW_H,
                Component.translatable("screen.worldpanel.entities.spawn1"),
                b -> WorldPanelNetwork.send(new ServerActionPacket(
                        ActionType.SPAWN_MOB, 1,
                        ClientPanelState.mobSpawnHP,
                        ClientPanelState.mobSpawnScale,
                        ClientPanelState.lastSpawnMob + "|" + ClientPanelState.mobSpawnDamage))));
        // The packet carries count, HP, scale and one string joining the entity id and damage with
        // "|". For example, "minecraft:zombie" and a damage of 5 send "minecraft:zombie|" followed
        // by the damage's string form. The button to its left sends the same packet with count
        // fixed at 1.
        this.screen.add(new PanelButton(x + countW + GAP + spawn1W + GAP, row, spawnNW, ROW_H,
                Component.translatable("screen.worldpanel.entities.spawnNow"),
                b -> WorldPanelNetwork.send(new ServerActionPacket(
                        ActionType.SPAWN_MOB, ClientPanelState.spawnCount,
                        ClientPanelState.mobSpawnHP,
                        ClientPanelState.mobSpawnScale,
                        ClientPanelState.lastSpawnMob + "|" + ClientPanelState.mobSpawnDamage))));
        row += ROW_H + SECTION_GAP;

        // --- Spawn Custom Variant ---
        this.screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.translatable("screen.worldpanel.entities.variant"),
                PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // Currently selected variant + Choose button.
        int varNameW = (w - 2 * GAP) * 2 / 3;
        int varPickW = (w - 2 * GAP) / 3;
        // Shows the variant's display name, then its id in gray parentheses. Only the id is sent
        // to the server.
        this.screen.add(new PanelLabel(x, row, varNameW, ROW_H,
                Component.literal(ClientPanelState.lastSpawnVariantLabel + "  ")
                        .append(Component.literal("(" + ClientPanelState.lastSpawnVariant + ")")
                                .withStyle(net.minecraft.ChatFormatting.GRAY)),
                PanelLabel.Style.BODY));
        this.screen.add(new PanelButton(x + varNameW + GAP, row, varPickW, ROW_H,
                Component.translatable("screen.worldpanel.entities.chooseVariant"),
                b -> Minecraft.getInstance().setScreen(VariantPicker.create(this.screen, v -> {
                    ClientPanelState.lastSpawnVariant = v.id();
                    ClientPanelState.lastSpawnVariantLabel = v.name().getString();
                }))));
        row += ROW_H + GAP;

        // Spawn buttons: 1 + Spawn N (count from spawnCount).
        this.screen.add(new PanelButton(x, row, w / 2 - GAP / 2, ROW_H,
                Component.translatable("screen.worldpanel.entities.spawnVariant1"),
                b -> WorldPanelNetwork.send(new ServerActionPacket(
                        ActionType.SPAWN_VARIANT, 1,
                        ClientPanelState.mobSpawnHP,
                        ClientPanelState.mobSpawnScale,
                        ClientPanelState.lastSpawnVariant + "|" + ClientPanelState.mobSpawnDamage))));
        // Each half is w/2 - GAP/2 wide (3 pixels less with GAP 6), and the second starts at w/2 +
        // 3, so for even w the pair spans exactly w. The packet matches the mob spawn one, but
        // with the variant id before the "|".
        this.screen.add(new PanelButton(x + w / 2 + GAP / 2, row, w / 2 - GAP / 2, ROW_H,
                Component.translatable("screen.worldpanel.entities.spawnVariantX"),
                b -> WorldPanelNetwork.send(new ServerActionPacket(
                        ActionType.SPAWN_VARIANT, ClientPanelState.spawnCount,
                        ClientPanelState.mobSpawnHP,
                        ClientPanelState.mobSpawnScale,
                        ClientPanelState.lastSpawnVariant + "|" + ClientPanelState.mobSpawnDamage))));
        row += ROW_H + SECTION_GAP;

        // --- Nearby entity count ---
        this.screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.translatable("screen.worldpanel.entities.stats"),
                PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        this.screen.add(new LiveLabel(x, row, w, ROW_H, EntitiesTab::nearbyCount, PanelLabel.Style.BODY));
    }

    /**
     * Counts entities from the client level's render list that lie within COUNT_RADIUS of the
     * local player and formats the totals as one gray line. When there is no level or player, it
     * returns a fixed translated message instead.
     */
    private static Component nearbyCount() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null)
            return Component.translatable("screen.worldpanel.entities.statsNone");
        var player = mc.player;
        int total = 0, mobs = 0, players = 0, items = 0;
        for (var e : mc.level.entitiesForRendering()) {
            if (e.distanceToSqr(player) > COUNT_RADIUS * COUNT_RADIUS) continue;
            total++;
            // Player is tested first because players are also LivingEntity, so the mobs count
            // holds only non-player living entities. Any other entity within range adds only to
            // total.
            if (e instanceof net.minecraft.world.entity.player.Player) players++;
            else if (e instanceof net.minecraft.world.entity.LivingEntity) mobs++;
            else if (e instanceof net.minecraft.world.entity.item.ItemEntity) items++;
        }
        return Component.literal(String.format(
                "R=%.0f  •  total: %d  •  mobs: %d  •  items: %d  •  players: %d",
                COUNT_RADIUS, total, mobs, items, players
        )).withStyle(net.minecraft.ChatFormatting.GRAY);
    }
}
