/*
 * Builds a column of labelled cooldown sliders, one per ability, grouped under headings, and tells
 * the server the chosen cooldown whenever a slider reports a value. layout walks the static GROUPS
 * map, adding a heading and then one slider for each ActionType while advancing a running y
 * offset. Each slider callback first records the value in the static LOCAL map, so a later layout
 * starts the slider where it was left. It then converts the seconds to ticks and sends a
 * SET_COOLDOWN packet that names the ability.
 */
package com.telsanix.gui.tabs;

import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.gui.widgets.PanelLabel;
import com.telsanix.gui.widgets.PanelSlider;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/**
 * Per-ability cooldown sliders. Each slider sends a {@code SET_COOLDOWN} packet
 * carrying the ability name and the cooldown in ticks.
 */
public final class CooldownsTab extends AbstractTab {
    public CooldownsTab(WorldPanelScreen screen) { super(screen); }

    @Override public String labelKey() { return "screen.worldpanel.tab.cooldowns"; }

    /**
     * Vertical sizes in pixels: a slider row, the extra space after each group, and a heading
     * label.
     */
    private static final int ROW_H = 20;
    private static final int GAP = 6;
    private static final int SECTION_H = 14;

    // Last values chosen on this client, used as the sliders' starting positions.
    private static final Map<ActionType, Double> LOCAL = new HashMap<>();

    /**
     * A LinkedHashMap keeps insertion order, so the groups appear on screen in the order they are
     * put below.
     */
    private static final LinkedHashMap<String, ActionType[]> GROUPS = new LinkedHashMap<>();
    static {
        GROUPS.put("Bombardment", new ActionType[] {
            ActionType.ABILITY_LIGHTNING,        ActionType.ABILITY_LIGHTNING_STORM,
            ActionType.ABILITY_FIREBALL,         ActionType.ABILITY_FIREBALL_VOLLEY,
            ActionType.ABILITY_EXPLODE,          ActionType.ABILITY_TNT_RAIN,
            ActionType.ABILITY_NUKE,             ActionType.ABILITY_METEOR_SHOWER,
            ActionType.ABILITY_APOCALYPSE,
        });
        GROUPS.put("Waves", new ActionType[] {
            ActionType.ABILITY_WIND_BURST,       ActionType.ABILITY_KNOCKBACK_WAVE,
            ActionType.ABILITY_VACUUM,           ActionType.ABILITY_LEVITATE_WAVE,
            ActionType.ABILITY_FREEZE_NEARBY,    ActionType.ABILITY_HEAL_WAVE,
        });
        GROUPS.put("Powers", new ActionType[] {
            ActionType.ABILITY_VELOCITY_BOOST,   ActionType.ABILITY_ENDER_CHAIN,
            ActionType.ABILITY_WITHERING_TOUCH,  ActionType.ABILITY_BREAK_WAVE,
            ActionType.ABILITY_BERSERKER,        ActionType.ABILITY_ANNIHILATE,
        });
    }

    @Override
    public void layout(int x, int y, int w, int h) {
        int row = y;
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal("Ability cooldowns").withStyle(ChatFormatting.AQUA),
            PanelLabel.Style.SECTION));
        // Each heading takes SECTION_H plus 4 pixels, and the hint gets 8, which sets it apart
        // from the first group heading.
        row += SECTION_H + 4;
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.literal("Seconds between uses (per player, applied to everyone on the server). 0 = no cooldown.")
                .withStyle(ChatFormatting.DARK_GRAY),
            PanelLabel.Style.HINT));
        row += SECTION_H + 8;

        for (var entry : GROUPS.entrySet()) {
            screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.literal(entry.getKey()).withStyle(ChatFormatting.GOLD),
                PanelLabel.Style.SECTION));
            row += SECTION_H + 4;
            for (ActionType type : entry.getValue()) {
                // An ability never moved on this client starts at 0, which the hint describes as
                // no cooldown.
                final double current = LOCAL.getOrDefault(type, 0.0);
                screen.add(new PanelSlider(x, row, w, ROW_H,
                    Component.literal(prettify(type.name())),
                    0.0, 120.0, current, true,
                    v -> {
                        // The value is stored before sending, so it survives the tab being laid
                        // out again.
                        LOCAL.put(type, v);
                        // Seconds become ticks at 20 per second, truncated toward zero: 2.5 s
                        // gives 50 ticks, and 0.04 s gives 0.
                        long ticks = (long) (v * 20.0);
                        WorldPanelNetwork.send(ServerActionPacket.of(
                            ActionType.SET_COOLDOWN, ticks, 0.0, 0.0, type.name()));
                    }));
                // Each slider takes ROW_H plus 2 pixels, and GAP adds extra space after each
                // group.
                row += ROW_H + 2;
            }
            row += GAP;
        }
    }

    /**
     * Strips the ABILITY_ prefix, turns underscores into spaces and capitalises only the first
     * letter, so ABILITY_TNT_RAIN becomes "Tnt rain".
     */
    private static String prettify(String name) {
        String s = name.replace("ABILITY_", "").replace('_', ' ').toLowerCase();
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
