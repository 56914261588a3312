/*
 * Builds a gamerule editor from the integrated server's overworld rules. layout groups them by
 * category in first-seen order, sorts each group by id, and emits a section header followed by one
 * row per rule. addRow gives boolean rules a toggle and integer rules an edit box with an apply
 * button. Both send a ServerActionPacket with the new value as the first number and the rule id as
 * the string. A rule of another type gets no widgets but still advances the row. With no
 * singleplayer server, only a hint label is shown.
 */
package com.telsanix.gui.tabs;

import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.gui.widgets.PanelButton;
import com.telsanix.gui.widgets.PanelLabel;
import com.telsanix.gui.widgets.PanelToggle;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleCategory;
import net.minecraft.world.level.gamerules.GameRuleType;
import net.minecraft.world.level.gamerules.GameRules;

/**
 * Gamerules tab. Dynamically generated from
 * {@link net.minecraft.world.level.gamerules.GameRules#availableRules()} of the
 * integrated server, grouped by category. Boolean and integer rules are sent
 * to the server as action packets keyed by the gamerule id.
 */
public final class GamerulesTab extends AbstractTab {

    private static final int ROW_H = 18;
    private static final int GAP = 4;
    private static final int SECTION_H = 14;
    private static final int SECTION_GAP = 10;

    public GamerulesTab(WorldPanelScreen screen) {
        super(screen);
    }

    @Override
    public String labelKey() {
        return "screen.worldpanel.tab.gamerules";
    }

    @Override
    public void layout(int x, int y, int w, int h) {
        // This is null when no integrated server is running, for example on a remote multiplayer
        // connection.
        GameRules rules = currentRules();
        if (rules == null) {
            screen.add(new PanelLabel(x, y, w, ROW_H,
                    Component.translatable("screen.worldpanel.gamerules.noWorld"),
                    PanelLabel.Style.HINT));
            return;
        }

        // Group rules by category.
        Map<GameRuleCategory, List<GameRule<?>>> byCategory = new LinkedHashMap<>();
        // The LinkedHashMap keeps categories in the order they are first met while walking
        // availableRules.
        rules.availableRules().forEach(rule -> {
            byCategory.computeIfAbsent(rule.category(), c -> new ArrayList<>()).add(rule);
        });

        // Sort each category by id.
        for (List<GameRule<?>> list : byCategory.values()) {
            list.sort(Comparator.comparing(GameRule::id));
        }

        int row = y;
        for (Map.Entry<GameRuleCategory, List<GameRule<?>>> entry : byCategory.entrySet()) {
            // Only the path part of the category id is used for the header, upper-cased.
            String catId = entry.getKey().id().getPath();
            screen.add(new PanelLabel(x, row, w, SECTION_H,
                    Component.literal(catId.toUpperCase()),
                    PanelLabel.Style.SECTION));
            row += SECTION_H + GAP;

            for (GameRule<?> rule : entry.getValue()) {
                addRow(rules, rule, x, row, w);
                row += ROW_H + GAP;
            }
            // This swaps the trailing GAP for SECTION_GAP. With the values 10 and 4, it adds 6, so
            // the next header sits 10 pixels below the last row.
            row += SECTION_GAP - GAP;
        }
    }

    /**
     * Returns the integrated server's overworld rules, which the toggles and edit boxes use as
     * their starting values.
     */
    private static GameRules currentRules() {
        Minecraft mc = Minecraft.getInstance();
        IntegratedServer iServer = mc.getSingleplayerServer();
        if (iServer != null) {
            return iServer.overworld().getGameRules();
        }
        return null;
    }

    /**
     * The unchecked casts below are guarded by the gameRuleType check, so a rule is cast only to
     * the value type its type tag reports.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void addRow(GameRules rules, GameRule<?> rule, int x, int row, int w) {
        Component label = Component.literal(rule.id())
                .withStyle(ChatFormatting.GRAY);

        // Boolean rules get a toggle, integer rules an edit box with an apply button.
        if (rule.gameRuleType() == GameRuleType.BOOL) {
            GameRule<Boolean> bRule = (GameRule<Boolean>) rule;
            // The value is read once when the row is built. Later changes made elsewhere show only
            // after layout runs again.
            boolean current = rules.get(bRule);
            int labelW = w / 2;
            int toggleW = w - labelW - GAP;
            screen.add(new PanelLabel(x, row, labelW, ROW_H, label, PanelLabel.Style.BODY));
            screen.add(new PanelToggle(x + labelW + GAP, row, toggleW, ROW_H,
                    Component.empty(), current,
                    on -> WorldPanelNetwork.send(new ServerActionPacket(
                            ActionType.GAMERULE_SET_BOOL,
                            on ? 1 : 0, 0, 0, rule.id()))));
        } else if (rule.gameRuleType() == GameRuleType.INT) {
            GameRule<Integer> iRule = (GameRule<Integer>) rule;
            int current = rules.get(iRule);
            int labelW = w / 2;
            // After the label half and two gaps, the box takes two thirds and the button the rest.
            // For example, w = 300 gives boxW 94 and applyW 48.
            int boxW = (w - labelW - GAP * 2) * 2 / 3;
            int applyW = w - labelW - GAP * 2 - boxW;
            screen.add(new PanelLabel(x, row, labelW, ROW_H, label, PanelLabel.Style.BODY));
            EditBox box = new EditBox(Minecraft.getInstance().font,
                    x + labelW + GAP, row, boxW, ROW_H,
                    Component.literal(rule.id()));
            box.setValue(String.valueOf(current));
            // Accepts an optional leading minus and digits, so "-" and "" pass the filter, with at
            // most 10 characters.
            box.setFilter(s -> s.isEmpty() || s.matches("-?\\d*"));
            box.setMaxLength(10);
            screen.add(box);
            screen.add(new PanelButton(x + labelW + GAP + boxW + GAP, row, applyW, ROW_H,
                    Component.translatable("screen.worldpanel.gamerules.apply"),
                    b -> {
                        try {
                            // Parsing happens only on click. Text such as "", "-" or "9999999999"
                            // (beyond int range) throws NumberFormatException, and then nothing is
                            // sent.
                            int v = Integer.parseInt(box.getValue());
                            WorldPanelNetwork.send(new ServerActionPacket(
                                    ActionType.GAMERULE_SET_INT,
                                    v, 0, 0, rule.id()));
                        } catch (NumberFormatException ignored) {
                        }
                    }));
        }
    }

    @SuppressWarnings("unused")
    private static Stream<GameRule<?>> allRulesFromRegistry() {
        // Enumerates every registered rule via the registry; currently unused.
        return BuiltInRegistries.GAME_RULE.stream();
    }
}
