/*
 * Builds three sections: applying the selected status effect, a live list of the local player's
 * active effects, and a potion draft. The selected effect, duration and amplifier live in static
 * ClientPanelState fields. The sliders and the picker callback write these fields, and the buttons
 * read them when they build a ServerActionPacket, so the values persist across layouts. The draft
 * buttons send POTION_DRAFT_ADD or POTION_DRAFT_CLEAR and also update potionDraftDisplay, a
 * client-side list of strings that draftLabel shows. The give buttons send POTION_GIVE with the
 * potion form as the first value.
 */
package com.telsanix.gui.tabs;

import com.telsanix.gui.ClientPanelState;
import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.gui.picker.EffectPicker;
import com.telsanix.gui.widgets.LiveLabel;
import com.telsanix.gui.widgets.PanelButton;
import com.telsanix.gui.widgets.PanelLabel;
import com.telsanix.gui.widgets.PanelSlider;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * Effects tab: apply a status effect with duration and amplifier, list the
 * player's active effects, and build a potion "draft" that can be given as a
 * drinkable, splash or lingering potion.
 */
public final class EffectsTab extends AbstractTab {
    public EffectsTab(WorldPanelScreen screen) { super(screen); }

    @Override public String labelKey() { return "screen.worldpanel.tab.effects"; }

    private static final int ROW_H = 20;
    private static final int GAP = 6;
    private static final int SECTION_H = 14;
    private static final int SECTION_GAP = 14;

    @Override
    public void layout(int x, int y, int w, int h) {
        int row = y;

        // ----- Apply section ------------------------------------------------
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.translatable("screen.worldpanel.effects.apply"),
            PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // Selected effect with a picker button beside it
        int selW = (w * 2) / 3;
        // The selection label takes two thirds of the width, and the picker button gets the rest
        // minus GAP; for w = 300 that is 200 and 94.
        int pickW = w - selW - GAP;
        // The label text is fixed when the widget is created, so a new picker choice shows only
        // after the tab is laid out again.
        screen.add(new PanelLabel(x, row, selW, ROW_H,
            Component.literal(ClientPanelState.lastEffectLabel + "  ")
                .append(Component.literal("(" + ClientPanelState.lastEffect + ")")
                    .withStyle(ChatFormatting.GRAY)),
            PanelLabel.Style.BODY));
        screen.add(new PanelButton(x + selW + GAP, row, pickW, ROW_H,
            Component.translatable("screen.worldpanel.effects.choose"),
            b -> Minecraft.getInstance().setScreen(
                EffectPicker.create(screen, eff -> {
                    // The picker passes the chosen MobEffect. Its registry id becomes the
                    // identifier sent to the server, and its translated name becomes the label. If
                    // the effect has no id, the previous selection stays.
                    Identifier id = BuiltInRegistries.MOB_EFFECT.getKey(eff);
                    if (id != null) {
                        ClientPanelState.lastEffect = id.toString();
                        ClientPanelState.lastEffectLabel =
                            Component.translatable(eff.getDescriptionId()).getString();
                    }
                }))));
        row += ROW_H + 6;

        // Duration ranges from 1 to 9999 and is stored unconverted in ClientPanelState.
        screen.add(new PanelSlider(x, row, w, ROW_H,
            Component.translatable("screen.worldpanel.effects.duration"),
            1.0, 9999.0, ClientPanelState.effectDuration, true,
            v -> ClientPanelState.effectDuration = v));
        row += ROW_H + 6;
        // Amplifier ranges from 0 to 255. The displays in this tab add one, so 0 reads as level 1.
        screen.add(new PanelSlider(x, row, w, ROW_H,
            Component.translatable("screen.worldpanel.effects.amplifier"),
            0.0, 255.0, ClientPanelState.effectAmplifier, true,
            v -> ClientPanelState.effectAmplifier = v));
        row += ROW_H + 6;

        // Three equal buttons share the width with two gaps; for w = 300 and GAP 6, btnW = (300 -
        // 12) / 3 = 96.
        int btnW = (w - GAP * 2) / 3;
        screen.add(new PanelButton(x, row, btnW, ROW_H,
            Component.translatable("screen.worldpanel.effects.applyTimed"),
            b -> WorldPanelNetwork.send(new ServerActionPacket(
                ActionType.EFFECT_APPLY,
                ClientPanelState.effectDuration,
                ClientPanelState.effectAmplifier, 0,
                ClientPanelState.lastEffect))));
        // Differs from the timed apply only in sending 1.0 as the duration and 1.0 instead of 0 as
        // the third value.
        screen.add(new PanelButton(x + btnW + GAP, row, btnW, ROW_H,
            Component.translatable("screen.worldpanel.effects.applyInfinite"),
            b -> WorldPanelNetwork.send(new ServerActionPacket(
                ActionType.EFFECT_APPLY, 1.0,
                ClientPanelState.effectAmplifier, 1.0,
                ClientPanelState.lastEffect))));
        screen.add(new PanelButton(x + (btnW + GAP) * 2, row, btnW, ROW_H,
            Component.translatable("screen.worldpanel.effects.clearAll"),
            b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.EFFECT_CLEAR_ALL))));
        row += ROW_H + SECTION_GAP;

        // ----- Currently active --------------------------------------------
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.translatable("screen.worldpanel.effects.active"),
            PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        screen.add(new LiveLabel(x, row, w, ROW_H,
            EffectsTab::activeEffectsLabel, PanelLabel.Style.BODY));
        row += ROW_H + SECTION_GAP;

        // ----- Potion draft ------------------------------------------------
        screen.add(new PanelLabel(x, row, w, SECTION_H,
            Component.translatable("screen.worldpanel.effects.potion"),
            PanelLabel.Style.SECTION));
        row += SECTION_H + 4;
        screen.add(new LiveLabel(x, row, w, ROW_H, EffectsTab::draftLabel,
            PanelLabel.Style.HINT));
        row += ROW_H + 6;

        int dBtnW = (w - GAP) / 2;
        screen.add(new PanelButton(x, row, dBtnW, ROW_H,
            Component.translatable("screen.worldpanel.effects.addToDraft"),
            b -> {
                WorldPanelNetwork.send(new ServerActionPacket(
                    ActionType.POTION_DRAFT_ADD,
                    ClientPanelState.effectDuration,
                    ClientPanelState.effectAmplifier, 0,
                    ClientPanelState.lastEffect));
                // The display text uses amplifier + 1 and a truncated duration: "Speed", amplifier
                // 1.0 and duration 30.7 give "Speed 2 (30s)".
                ClientPanelState.potionDraftDisplay.add(
                    String.format("%s %d (%ds)",
                        ClientPanelState.lastEffectLabel,
                        (int) ClientPanelState.effectAmplifier + 1,
                        (int) ClientPanelState.effectDuration));
                screen.refresh();
            }));
        screen.add(new PanelButton(x + dBtnW + GAP, row, dBtnW, ROW_H,
            Component.translatable("screen.worldpanel.effects.clearDraft"),
            b -> {
                // The local list is cleared straight after sending, with no reply awaited, so it
                // shows the draft as this client last changed it.
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.POTION_DRAFT_CLEAR));
                ClientPanelState.potionDraftDisplay.clear();
                screen.refresh();
            }));
        row += ROW_H + 6;

        int pBtnW = (w - GAP * 2) / 3;
        // POTION_GIVE's first value selects the form: 0 for drinkable, 1 for splash and 2 for
        // lingering, matching the button labels.
        screen.add(new PanelButton(x, row, pBtnW, ROW_H,
            Component.translatable("screen.worldpanel.effects.giveDrink"),
            b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.POTION_GIVE, 0.0))));
        screen.add(new PanelButton(x + pBtnW + GAP, row, pBtnW, ROW_H,
            Component.translatable("screen.worldpanel.effects.giveSplash"),
            b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.POTION_GIVE, 1.0))));
        screen.add(new PanelButton(x + (pBtnW + GAP) * 2, row, pBtnW, ROW_H,
            Component.translatable("screen.worldpanel.effects.giveLingering"),
            b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.POTION_GIVE, 2.0))));
    }

    private static Component activeEffectsLabel() {
        LocalPlayer p = Minecraft.getInstance().player;
        // With no player the text is the plain "none" text, while a player without effects gets
        // the dimmed version.
        if (p == null) return Component.translatable("screen.worldpanel.effects.none");
        var effects = p.getActiveEffects();
        if (effects.isEmpty()) {
            return Component.translatable("screen.worldpanel.effects.none")
                .withStyle(ChatFormatting.DARK_GRAY);
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (MobEffectInstance inst : effects) {
            // The post-increment adds the separator before every entry except the first, and
            // leaves count equal to the number of entries written.
            if (count++ > 0) sb.append(", ");
            sb.append(Component.translatable(inst.getEffect().value().getDescriptionId()).getString());
            // The amplifier is zero based, so a level shown as 2 has amplifier 1.
            sb.append(" ").append(inst.getAmplifier() + 1);
            // Duration is in ticks, and dividing by 20 truncates to whole seconds, so 39 ticks
            // reads "1s".
            if (inst.isInfiniteDuration()) sb.append(" (∞)");
            else sb.append(String.format(" (%ds)", inst.getDuration() / 20));
            // The list stops after six effects, with an ellipsis when more remain, so the line
            // doesn't grow too long.
            if (count >= 6) { if (effects.size() > 6) sb.append(", …"); break; }
        }
        return Component.literal(sb.toString()).withStyle(ChatFormatting.GRAY);
    }

    /**
     * Reads only the client-side display list and joins its entries with commas, e.g. "Draft:
     * Speed 2 (30s), Regeneration 1 (10s)".
     */
    private static Component draftLabel() {
        if (ClientPanelState.potionDraftDisplay.isEmpty()) {
            return Component.translatable("screen.worldpanel.effects.draftEmpty")
                .withStyle(ChatFormatting.DARK_GRAY);
        }
        return Component.literal("Draft: " +
            String.join(", ", ClientPanelState.potionDraftDisplay))
            .withStyle(ChatFormatting.GRAY);
    }
}
