package com.telsanix.gui;

import com.telsanix.network.ActionType;
import com.telsanix.network.PlayerStatusRequest;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Per-player admin page.
 *
 * <p>Sections:
 *
 * <ul>
 *   <li><b>Inventory access</b> – open the player's inventory or ender chest</li>
 *   <li><b>Teleport</b> – teleport to them, or pull them to you</li>
 *   <li><b>State</b> – heal, feed, kill, op/deop, kick</li>
 *   <li><b>Game mode</b> – Survival / Creative / Adventure / Spectator</li>
 *   <li><b>Abilities</b> – toggle fly, god mode, invisibility</li>
 *   <li><b>Strike</b> – lightning at them, TNT rain (count slider)</li>
 *   <li><b>Effects</b> – apply any MobEffect with a duration + amplifier slider</li>
 *   <li><b>Health</b> – set max HP via slider</li>
 *   <li><b>Permission group</b> – default / vip / admin</li>
 *   <li><b>Permissions</b> – toggle every feature for this player</li>
 * </ul>
 *
 * <p>All actions go to the server as a single {@link ServerActionPacket} carrying
 * the target name as a string-data field.
 *
 * <p>UX rules:
 * <ul>
 *   <li>Live status read from the player status cache. Until the first status
 *       arrives the screen re-sends {@link PlayerStatusRequest} every ~500 ms;
 *       the Refresh button requests it again.</li>
 *   <li>All buttons ≥ 18 px tall.</li>
 *   <li>Vertical scrolling — body content can overflow the panel.</li>
 * </ul>
 */
public final class PlayerAdminScreen extends Screen {

    /**
     * Fixed panel size, centred by px()/py(). On a window narrower than 500 or shorter than 460
     * the offsets go negative and the panel is clipped.
     */
    private static final int PANEL_W   = 500;
    private static final int PANEL_H   = 460;
    private static final int PADDING   = 14;
    private static final int HEADER_H  = 30;
    private static final int FOOTER_H  = 34;
    private static final int ROW_H     = 20;
    private static final int GAP       = 6;
    private static final int SECTION_H = 14;
    private static final int SECTION_GAP = 10;

    private final Screen parent;
    private final String name;

    /** Slider state mirrored locally. */
    private double tntCount   = 5;
    private double effectDur  = 30;
    private double effectAmp  = 1;
    private double maxHP      = 20;
    private String selectedEffect   = "minecraft:speed";
    private String selectedEffectLabel = "Speed";

    /** Time of the last status poll (ms) — used to throttle re-requests. */
    private long lastStatusPoll;

    // ── Scroll state ──
    private static final int SCROLL_STEP = 14;
    private final java.util.List<net.minecraft.client.gui.components.AbstractWidget> scrollWidgets = new java.util.ArrayList<>();
    private final java.util.Map<net.minecraft.client.gui.components.AbstractWidget, Integer> baseY = new java.util.HashMap<>();
    private int contentTopAbs, contentBotAbs;
    private int scrollY;
    private int contentHeight;

    /** Snapshot of the last seen status, set in {@link #render}. */
    private com.telsanix.client.PlayerStatusCache.Status lastSeenStatus;

    public PlayerAdminScreen(final Screen parent, final String name) {
        super(Component.literal("Admin: " + name));
        this.parent = parent;
        this.name = name;
    }

    private int px() { return (this.width  - PANEL_W) / 2; }
    private int py() { return (this.height - PANEL_H) / 2; }

    @Override
    protected void init() {
        // Kick a fresh poll on open.
        WorldPanelNetwork.send(new PlayerStatusRequest(name));

        // Seed maxHP slider from cache if available.
        final com.telsanix.client.PlayerStatusCache.Status st =
            com.telsanix.client.PlayerStatusCache.get(name);
        // Seeds the Max HP slider from the cached snapshot on the first open only, so a re-init
        // (back from the effect picker, a resize) keeps an unsaved slider value. With no cache
        // entry it keeps 20, and the slider clamps it to the range 2 to 200.
        if (st != null && lastSeenStatus == null) maxHP = st.maxHealth();

        rebuild();
    }

    private void rebuild() {
        // clearWidgets drops the fixed header buttons as well, so they are re-added below. The
        // scroll set and base y map are cleared so stale widgets are not shifted by applyScroll.
        clearWidgets();
        scrollWidgets.clear();
        baseY.clear();

        // Header back arrow and refresh button stay fixed at top via direct
        // addRenderableWidget (not part of scroll set).
        addRenderableWidget(new com.telsanix.gui.widgets.PanelButton(
            px() + PADDING, py() + 6, 36, 18, Component.literal("←"),
            b -> Minecraft.getInstance().setScreen(parent)));
        // Refresh button re-requests the status; the page is rebuilt once
        // the new snapshot arrives.
        addRenderableWidget(new com.telsanix.gui.widgets.PanelButton(
            px() + PANEL_W - PADDING - 80, py() + 6, 80, 18,
            Component.literal("↻ Refresh"),
            b -> requestStatusRefresh()));

        // Inner width is 500 - 2 * 14 = 472. Every column split below is derived from this value.
        final int x = px() + PADDING;
        final int w = PANEL_W - PADDING * 2;

        // Scrollable viewport between header and back-button row.
        contentTopAbs = py() + HEADER_H;
        // The scroll viewport is 460 - 30 - 34 = 396 px tall and ends where the Back button starts.
        // Scrolled widgets outside it are hidden by applyScroll.
        contentBotAbs = py() + PANEL_H - FOOTER_H;

        // row is a y cursor relative to contentTopAbs, not an absolute screen position.
        int row = 0;
        final com.telsanix.client.PlayerStatusCache.Status status =
            com.telsanix.client.PlayerStatusCache.get(name);

        // ── Inventory ──
        row = addLabel(x, row, w, "Inventory access");
        // Each half is (472 - 6) / 2 = 233 px. The 22 px help button sits at the right end of each
        // half, and the action button takes 233 - 22 - 6 = 205 px.
        int invW = (w - GAP) / 2;
        // [..........Open inventory..........][?]   [..........Open ender chest..........][?]
        addScrollable(new com.telsanix.gui.widgets.PanelButton(x, 0, invW - 22 - GAP, ROW_H,
            Component.literal("Open inventory"),
            b -> send(ActionType.PLAYER_OPEN_INV)), row);
        addScrollable(new com.telsanix.gui.widgets.HelpButton(x + invW - 22, 0, ROW_H,
            "Opens target player's inventory as a 6x9 chest. Drag items to add/remove."), row);
        addScrollable(new com.telsanix.gui.widgets.PanelButton(x + invW + GAP, 0, invW - 22 - GAP, ROW_H,
            Component.literal("Open ender chest"),
            b -> send(ActionType.PLAYER_OPEN_ENDER)), row);
        addScrollable(new com.telsanix.gui.widgets.HelpButton(x + invW * 2 + GAP - 22, 0, ROW_H,
            "Opens target player's ender chest (3x9)."), row);
        row += ROW_H + SECTION_GAP;

        // ── Teleport ──
        row = addLabel(x, row, w, "Teleport");
        int tpW = (w - GAP) / 2;
        addScrollable(new com.telsanix.gui.widgets.PanelButton(x, 0, tpW, ROW_H,
            Component.literal("TP to player"),
            b -> send(ActionType.TP_TO_PLAYER)), row);
        addScrollable(new com.telsanix.gui.widgets.PanelButton(x + tpW + GAP, 0, tpW, ROW_H,
            Component.literal("Pull to me"),
            b -> send(ActionType.TP_PLAYER_HERE)), row);
        row += ROW_H + SECTION_GAP;

        // ── State ──
        row = addLabel(x, row, w, "State");
        int stW = (w - GAP) / 2;
        addScrollable(new com.telsanix.gui.widgets.PanelButton(x, 0, stW, ROW_H,
            Component.literal("Heal"),
            b -> send(ActionType.PLAYER_HEAL)), row);
        addScrollable(new com.telsanix.gui.widgets.PanelButton(x + stW + GAP, 0, stW, ROW_H,
            Component.literal("Feed"),
            b -> send(ActionType.PLAYER_FEED)), row);
        row += ROW_H + GAP;
        // Four buttons with three gaps: (472 - 18) / 4 = 113 px each.
        int stW4 = (w - GAP * 3) / 4;
        addScrollable(new com.telsanix.gui.widgets.PanelButton(x, 0, stW4, ROW_H,
            Component.literal("Kill").withStyle(net.minecraft.ChatFormatting.RED),
            b -> send(ActionType.PLAYER_KILL)), row);
        addScrollable(new com.telsanix.gui.widgets.PanelButton(x + (stW4 + GAP), 0, stW4, ROW_H,
            Component.literal("Op").withStyle(net.minecraft.ChatFormatting.GREEN),
            b -> send(ActionType.OP_PLAYER)), row);
        addScrollable(new com.telsanix.gui.widgets.PanelButton(x + (stW4 + GAP) * 2, 0, stW4, ROW_H,
            Component.literal("Deop").withStyle(net.minecraft.ChatFormatting.YELLOW),
            b -> send(ActionType.DEOP_PLAYER)), row);
        addScrollable(new com.telsanix.gui.widgets.PanelButton(x + (stW4 + GAP) * 3, 0, stW4, ROW_H,
            Component.literal("Kick").withStyle(net.minecraft.ChatFormatting.RED),
            b -> send(ActionType.KICK_PLAYER)), row);
        row += ROW_H + SECTION_GAP;

        // ── Game mode (with current-mode active highlight) ──
        row = addLabel(x, row, w, "Game mode" +
            (status != null ? "  (current: " + gmName(status.gameMode()) + ")" : ""));
        final int gmW = (w - GAP * 3) / 4;
        for (int i = 0; i < 4; i++) {
            final int mode = i;
            // Game modes are sent and compared as ints 0 to 3, in the same order as gmName. With
            // no status, no button is highlighted.
            final boolean isActive = status != null && status.gameMode() == i;
            final net.minecraft.ChatFormatting color = isActive
                ? net.minecraft.ChatFormatting.GREEN : net.minecraft.ChatFormatting.WHITE;
            addScrollable(new com.telsanix.gui.widgets.PanelButton(x + (gmW + GAP) * i, 0, gmW, ROW_H,
                Component.literal(gmName(i)).withStyle(color),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.PLAYER_GAMEMODE, mode, 0, 0, name))), row);
        }
        row += ROW_H + SECTION_GAP;

        // ── Abilities (with ON/OFF chips) ──
        row = addLabel(x, row, w, "Abilities");
        int abW = (w - GAP * 2) / 3;
        final boolean flyOn  = status != null && status.mayFly();
        final boolean godOn  = status != null && status.godMode();
        final boolean invisOn = status != null && status.invisible();
        addToggleRow(x, row, abW, "Fly", flyOn, ActionType.PLAYER_FLY);
        addToggleRow(x + abW + GAP, row, abW, "God", godOn, ActionType.PLAYER_GOD);
        addToggleRow(x + (abW + GAP) * 2, row, abW, "Invisible", invisOn, ActionType.PLAYER_INVISIBLE);
        row += ROW_H + SECTION_GAP;

        // ── Strike (lightning + TNT, no fire) ──
        row = addLabel(x, row, w, "Strike");
        int strW = (w - GAP) / 2;
        addScrollable(new com.telsanix.gui.widgets.PanelButton(x, 0, strW, ROW_H,
            Component.literal("Lightning on player"),
            b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.PLAYER_LIGHTNING, 0, 0, 0, name))), row);
        // The TNT slider is (233 - 6) / 2 = 113 px, and the rain button takes the remaining 233 -
        // 113 - 6 = 114 px.
        int slW = (strW - GAP) / 2;   // smaller TNT slider
        addScrollable(new com.telsanix.gui.widgets.PanelSlider(x + strW + GAP, 0, slW, ROW_H,
            Component.literal("TNT count"), 1, 100, tntCount, true,
            v -> tntCount = v), row);
        addScrollable(new com.telsanix.gui.widgets.PanelButton(x + strW + GAP + slW + GAP, 0, strW - slW - GAP, ROW_H,
            Component.literal("TNT rain"),
            b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.PLAYER_TNT, tntCount, 0, 0, name))), row);
        row += ROW_H + SECTION_GAP;

        // ── Effects ──
        row = addLabel(x, row, w, "Effect on player");
        // effSelW is 472 * 2 / 5 = 188. The other three controls each get (472 - 188 - 18) / 3 =
        // 88 px.
        final int effSelW = w * 2 / 5;          // wider — 40%
        final int effDurW = (w - effSelW - GAP * 3) / 3;  // dur, amp and apply split the rest
        addScrollable(new com.telsanix.gui.widgets.PanelButton(x, 0, effSelW, ROW_H,
            Component.literal("Effect: " + selectedEffectLabel),
            b -> {
                Minecraft.getInstance().setScreen(
                    com.telsanix.gui.picker.EffectPicker.create(this, eff -> {
                        final net.minecraft.resources.Identifier id =
                            net.minecraft.core.registries.BuiltInRegistries.MOB_EFFECT.getKey(eff);
                        if (id != null) {
                            selectedEffect = id.toString();
                            selectedEffectLabel = Component
                                .translatable(eff.getDescriptionId()).getString();
                        }
                    }));
            }), row);
        addScrollable(new com.telsanix.gui.widgets.PanelSlider(x + effSelW + GAP, 0, effDurW, ROW_H,
            Component.literal("Dur(s)"), 1, 600, effectDur, true, v -> effectDur = v), row);
        addScrollable(new com.telsanix.gui.widgets.PanelSlider(x + effSelW + GAP + effDurW + GAP, 0, effDurW, ROW_H,
            Component.literal("Amp"), 0, 10, effectAmp, true, v -> effectAmp = v), row);
        addScrollable(new com.telsanix.gui.widgets.PanelButton(x + effSelW + GAP + (effDurW + GAP) * 2, 0, effDurW, ROW_H,
            Component.literal("Apply"),
            b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.PLAYER_EFFECT,
                effectDur, effectAmp, 0, name + "|" + selectedEffect))), row);
        row += ROW_H + SECTION_GAP;

        // ── Health ──
        row = addLabel(x, row, w, "Max health" +
            (status != null ? "  (current: " + (int) status.maxHealth() + " HP)" : ""));
        // The slider is 472 * 2 / 3 = 314 px and the button 472 - 314 - 6 = 152 px.
        final int hpSlW = w * 2 / 3;
        final int hpBtW = w - hpSlW - GAP;
        addScrollable(new com.telsanix.gui.widgets.PanelSlider(x, 0, hpSlW, ROW_H,
            Component.literal("Max HP"), 2, 200, maxHP, true, v -> maxHP = v), row);
        addScrollable(new com.telsanix.gui.widgets.PanelButton(x + hpSlW + GAP, 0, hpBtW, ROW_H,
            Component.literal("Apply"),
            b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.SET_PLAYER_MAX_HEALTH,
                maxHP, 0, 0, name))), row);
        row += ROW_H + SECTION_GAP;

        // ── Permission group (default / vip / admin) ──
        // The active group is marked with ▶ and highlighted.
        final String currentGroup = status != null ? status.group() : "?";
        row = addLabel(x, row, w, "Permission group (current: " + currentGroup + ")");
        // The group names are sent verbatim in "name|group". The active marker compares them
        // case-insensitively against the server value.
        final String[] groupChoices = { "default", "vip", "admin" };
        final int grW = (w - GAP * 2) / 3;
        for (int i = 0; i < groupChoices.length; i++) {
            final String g = groupChoices[i];
            final boolean isActiveGroup = g.equalsIgnoreCase(currentGroup);
            final Component label = Component
                .literal((isActiveGroup ? "▶ " : "  ") + g)
                .withStyle(isActiveGroup
                    ? net.minecraft.ChatFormatting.AQUA
                    : net.minecraft.ChatFormatting.GRAY);
            addScrollable(new com.telsanix.gui.widgets.PanelButton(
                x + (grW + GAP) * i, 0, grW, ROW_H, label,
                b -> WorldPanelNetwork.send(ServerActionPacket.of(
                    ActionType.SET_PLAYER_GROUP, 0, 0, 0, name + "|" + g))), row);
        }
        row += ROW_H + SECTION_GAP;

        // ── Permissions (server-side state) ──
        row = addLabel(x, row, w, "Permissions (click to toggle • green = allowed)");
        // Two-column layout of permission toggles. Each shows allowed/denied
        // via a colored ✓/✗ prefix.
        final com.telsanix.server.Feature[] features = com.telsanix.server.Feature.values();
        final int permW = (w - GAP) / 2;
        for (int i = 0; i < features.length; i++) {
            final com.telsanix.server.Feature f = features[i];
            final int col = i % 2;
            final int colX = x + col * (permW + GAP);
            // Two columns. Entry i lands in row i / 2, and each row is ROW_H + 2 = 22 px tall.
            final int rowY = row + (i / 2) * (ROW_H + 2);
            final boolean allowed = status != null && status.features().contains(f.name());
            final String prefix = allowed ? "✓ " : "✗ ";
            final net.minecraft.ChatFormatting color = allowed
                ? net.minecraft.ChatFormatting.GREEN
                : net.minecraft.ChatFormatting.RED;
            final Component lbl = Component
                .literal(prefix + f.name()).withStyle(color);
            // The page is rebuilt from the next status, so the button shows and sends the new
            // state.
            addScrollable(new com.telsanix.gui.widgets.PanelButton(colX, 0, permW, ROW_H, lbl,
                b -> {
                    WorldPanelNetwork.send(ServerActionPacket.of(
                        ActionType.SET_PERMISSION, allowed ? 0.0 : 1.0, 0, 0,
                        name + "|" + f.name()));
                    requestStatusRefresh();
                }), rowY);
        }
        // Ceiling of features / 2 rows. For example, 5 features give 3 rows and 66 px.
        row += ((features.length + 1) / 2) * (ROW_H + 2);

        // Total relative content height, used to bound scrollY.
        contentHeight = row;

        // BACK button pinned at the bottom of the panel (outside scroll).
        final int backY = py() + PANEL_H - PADDING - ROW_H;
        addRenderableWidget(new com.telsanix.gui.widgets.BackButton(
            px() + PADDING, backY, PANEL_W - PADDING * 2, ROW_H, parent));

        // scrollY survives a rebuild and is only clamped into the new range. A refresh therefore
        // keeps the user's position unless the content shrank.
        final int maxScroll = Math.max(0, contentHeight - (contentBotAbs - contentTopAbs));
        if (scrollY > maxScroll) scrollY = maxScroll;
        if (scrollY < 0) scrollY = 0;
        applyScroll();
    }

    /**
     * Add a widget to the scrolled set at the given relative-y offset
     * (relative to {@code contentTopAbs}). The widget is registered with
     * {@link #addRenderableWidget} so it renders normally, and added to
     * {@link #scrollWidgets} so its y can be adjusted by the {@code scrollY}
     * offset when the user scrolls.
     */
    private void addScrollable(final net.minecraft.client.gui.components.AbstractWidget w, final int relY) {
        // baseY holds the unscrolled absolute y. applyScroll always recomputes from it, so offsets
        // never accumulate.
        final int abs = contentTopAbs + relY;
        baseY.put(w, abs);
        w.setY(abs);
        scrollWidgets.add(w);
        addRenderableWidget(w);
    }

    /**
     * Add a section label widget. Returns the new relative-y cursor position
     * (after the label + a small gap).
     */
    private int addLabel(final int x, final int relY, final int w, final String text) {
        final com.telsanix.gui.widgets.PanelLabel lbl = new com.telsanix.gui.widgets.PanelLabel(
            x, contentTopAbs + relY, w, SECTION_H,
            Component.literal(text).withStyle(net.minecraft.ChatFormatting.AQUA),
            com.telsanix.gui.widgets.PanelLabel.Style.SECTION);
        addScrollable(lbl, relY);
        // The next cursor sits 14 + 2 = 16 px below the label's top.
        return relY + SECTION_H + 2;
    }

    /** Apply current {@code scrollY} offset to every scrollable widget. */
    private void applyScroll() {
        for (final net.minecraft.client.gui.components.AbstractWidget w : scrollWidgets) {
            final Integer base = baseY.get(w);
            // Widgets without a base y are left where they are.
            if (base != null) w.setY(base - scrollY);
            // Widgets not wholly inside the viewport are hidden, so they neither draw over the
            // header, the Back button or the area below the panel nor take clicks there.
            w.visible = w.getY() >= contentTopAbs && w.getY() + w.getHeight() <= contentBotAbs;
        }
    }

    /** Helper for paired ON/OFF action buttons — primary state shown by color. */
    private void addToggleRow(final int x, final int y, final int w,
                              final String label, final boolean isOn, final ActionType action) {
        final Component onLabel  = Component.literal(label + " ON")
            .withStyle(isOn ? net.minecraft.ChatFormatting.GREEN : net.minecraft.ChatFormatting.WHITE);
        final Component offLabel = Component.literal(label + " OFF")
            .withStyle(!isOn ? net.minecraft.ChatFormatting.RED : net.minecraft.ChatFormatting.WHITE);
        // Two buttons share the cell: (abW - 6) / 2 each. With abW = (472 - 12) / 3 = 153, each is
        // 73 px.
        final int half = (w - GAP) / 2;
        addScrollable(new com.telsanix.gui.widgets.PanelButton(x, 0, half, ROW_H, onLabel,  b -> {
            // Value 1 is on and 0 is off. The follow-up status request refreshes the cache, but
            // the labels only change after the next rebuild, which happens on Refresh.
            WorldPanelNetwork.send(ServerActionPacket.of(action, 1, 0, 0, name));
            WorldPanelNetwork.send(new PlayerStatusRequest(name));
        }), y);
        addScrollable(new com.telsanix.gui.widgets.PanelButton(x + half + GAP, 0, half, ROW_H, offLabel, b -> {
            WorldPanelNetwork.send(ServerActionPacket.of(action, 0, 0, 0, name));
            WorldPanelNetwork.send(new PlayerStatusRequest(name));
        }), y);
    }

    private static String gmName(final int gm) {
        return switch (gm) {
            case 0 -> "Survival";
            case 1 -> "Creative";
            case 2 -> "Adventure";
            case 3 -> "Spectator";
            // Any value outside 0 to 3 shows "?".
            default -> "?";
        };
    }

    private void send(final ActionType action) {
        // The short form carries only the target name, with no numeric arguments.
        WorldPanelNetwork.send(ServerActionPacket.of(action, name));
    }

    @Override
    public void renderBackground(final net.minecraft.client.gui.GuiGraphics g, final int mx, final int my, final float partial) {
        g.fill(0, 0, this.width, this.height, 0xCC000000);
        final int x = px(); final int y = py();
        g.fill(x, y, x + PANEL_W, y + PANEL_H, 0xFF0D0F18);
        final int border = 0xFF3A6FD9;
        g.fill(x, y, x + PANEL_W, y + 1, border);
        g.fill(x, y + PANEL_H - 1, x + PANEL_W, y + PANEL_H, border);
        g.fill(x, y, x + 1, y + PANEL_H, border);
        g.fill(x + PANEL_W - 1, y, x + PANEL_W, y + PANEL_H, border);

        // The title is offset by 42 px so it clears the 36 px back arrow at PADDING.
        g.drawString(font,
            Component.literal("Admin · ").append(Component.literal(name)
                .withStyle(net.minecraft.ChatFormatting.AQUA)),
            x + PADDING + 42, y + 11, 0xFFE0E5F0, false);
    }

    /**
     * False until a cache snapshot has been applied through rebuild. Refresh resets it.
     */
    private boolean firstStatusApplied = false;

    @Override
    public void render(final net.minecraft.client.gui.GuiGraphics g, final int mx, final int my, final float partial) {
        final long now = System.currentTimeMillis();

        // One-shot: once the status cache has a value, rebuild so every
        // toggle/button reflects the up-to-date state. Until then the status
        // is re-requested at most every 500 ms; afterwards only the Refresh
        // button polls again.
        if (!firstStatusApplied) {
            // Polled every frame while the flag is false, so the page rebuilds on the first frame
            // the cache holds a snapshot it has not shown yet.
            final com.telsanix.client.PlayerStatusCache.Status cur =
                com.telsanix.client.PlayerStatusCache.get(name);
            if (cur != null && cur != lastSeenStatus) {
                this.lastSeenStatus = cur;
                firstStatusApplied = true;
                rebuild();
            } else if (now - lastStatusPoll > 500) {
                lastStatusPoll = now;
                WorldPanelNetwork.send(new PlayerStatusRequest(name));
            }
        }
        super.render(g, mx, my, partial);

        // Custom thin scrollbar.
        final int maxScroll = Math.max(0, contentHeight - (contentBotAbs - contentTopAbs));
        if (maxScroll > 0) {
            final int trackTop = contentTopAbs;
            final int trackH   = contentBotAbs - contentTopAbs;
            // The thumb is proportional to the viewport share, with a 16 px floor. For example,
            // trackH 396 and maxScroll 100 give 396 * 396 / 496 = 316 px.
            final int thumbH   = Math.max(16, trackH * trackH / (trackH + maxScroll));
            // The product is widened to long so the multiplication cannot overflow int. At scrollY
            // = maxScroll the thumb bottom meets the track bottom.
            final int thumbY   = trackTop + (int) ((long) (trackH - thumbH) * scrollY / maxScroll);
            g.fill(px() + PANEL_W - 6, thumbY, px() + PANEL_W - 3, thumbY + thumbH, 0xFF3A6FD9);
        }
    }

    /**
     * Manual status refresh — sends a one-shot {@link PlayerStatusRequest}
     * and resets the {@link #firstStatusApplied} flag, so the page is rebuilt
     * once from the fresh status when it arrives.
     */
    private void requestStatusRefresh() {
        WorldPanelNetwork.send(new PlayerStatusRequest(name));
        // The page rebuilds once a snapshot newer than the one shown lands in the cache.
        firstStatusApplied = false;
    }

    @Override
    public boolean mouseScrolled(final double mx, final double my, final double sx, final double sy) {
        // Scrolls outside the panel or viewport go to the default handling.
        if (mx < px() || mx > px() + PANEL_W) return super.mouseScrolled(mx, my, sx, sy);
        if (my < contentTopAbs || my > contentBotAbs) return super.mouseScrolled(mx, my, sx, sy);
        final int maxScroll = Math.max(0, contentHeight - (contentBotAbs - contentTopAbs));
        // A positive sy (wheel up) lowers scrollY, moving 14 px per notch, clamped to the range 0
        // to maxScroll.
        scrollY = (int) Math.max(0, Math.min(maxScroll, scrollY - sy * SCROLL_STEP));
        applyScroll();
        return true;
    }

    @Override
    public boolean keyPressed(final net.minecraft.client.input.KeyEvent event) {
        if (com.telsanix.gui.widgets.BackButton.shouldGoBack(event, this)) {
            onClose();
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public void onClose() { Minecraft.getInstance().setScreen(parent); }

    @Override
    public boolean isPauseScreen() { return false; }
}
