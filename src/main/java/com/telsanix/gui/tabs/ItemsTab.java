/*
 * Builds the held-item tab as one of three pages chosen by the inherited subTabIndex: name and
 * flag edits, enchantment selection, and stat sliders. Each action button sends a
 * ServerActionPacket describing an edit, with values taken at click time from ClientPanelState
 * fields that the sliders and pickers write, so moving a slider alone sends nothing. The
 * unbreakable and hide-glint toggles start from this instance's own fields, not from the held
 * item, so they track only clicks made through this tab object. A LiveLabel fed by
 * heldItemDescription shows the main-hand item on the basic page.
 */
package com.telsanix.gui.tabs;

import com.telsanix.gui.ClientPanelState;
import com.telsanix.gui.WorldPanelScreen;
import com.telsanix.gui.picker.EnchantPicker;
import com.telsanix.gui.widgets.LiveLabel;
import com.telsanix.gui.widgets.PanelButton;
import com.telsanix.gui.widgets.PanelLabel;
import com.telsanix.gui.widgets.PanelSlider;
import com.telsanix.gui.widgets.PanelToggle;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/** Held-item tools: rename, flags, enchants and quick-stat editing. */
public final class ItemsTab extends AbstractTab {

    /**
     * Layout metrics in GUI units, matching the other tabs: row height, in-row gap, section header
     * height and gap between sections.
     */
    private static final int ROW_H = 20;
    private static final int GAP = 6;
    private static final int SECTION_H = 14;
    private static final int SECTION_GAP = 14;

    /**
     * Both start false and are written by the toggle callbacks; because layoutBasic reads them, a
     * re-layout of the same tab object keeps the last clicked state.
     */
    private boolean unbreakableUiState;
    private boolean hideGlintUiState;

    public ItemsTab(WorldPanelScreen screen) { super(screen); }

    @Override public String labelKey() { return "screen.worldpanel.tab.items"; }

    @Override
    public List<String> subTabs() {
        // List positions match the subTabIndex cases in layout: 0 Basic, 1 Enchants, 2 Stats.
        return List.of("Basic", "Enchants", "Stats");
    }

    @Override
    public void layout(int x, int y, int w, int h) {
        // Any index other than 1 or 2, including 0, lays out the basic page.
        switch (subTabIndex) {
            case 1 -> layoutEnchants(x, y, w, h);
            case 2 -> layoutStats(x, y, w, h);
            default -> layoutBasic(x, y, w, h);
        }
    }

    private void layoutBasic(int x, int y, int w, int h) {
        int row = y;

        // A method reference is passed instead of a fixed Component, so the text comes from
        // heldItemDescription rather than being frozen at layout time.
        screen.add(new LiveLabel(x, row, w, ROW_H, ItemsTab::heldItemDescription, PanelLabel.Style.BODY));
        row += ROW_H + SECTION_GAP;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.translatable("screen.worldpanel.items.name"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        // The name field takes two thirds of the width and the two buttons split the rest after
        // two gaps; w=300 gives 200 and (300-200-12)/2=44.
        int nameW = w * 2 / 3;
        int btnW = (w - nameW - GAP * 2) / 2;
        EditBox nameField = new EditBox(Minecraft.getInstance().font, x, row, nameW, ROW_H,
                Component.translatable("screen.worldpanel.items.newName"));
        nameField.setMaxLength(64);
        screen.add(nameField);
        screen.add(new PanelButton(x + nameW + GAP, row, btnW, ROW_H,
                Component.translatable("screen.worldpanel.items.applyName"), b -> {
            // An empty field sends nothing; removing a name is done by the separate clear button,
            // while whitespace-only text is still sent as a name.
            if (!nameField.getValue().isEmpty()) {
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ITEM_SET_NAME, nameField.getValue()));
            }
        }));
        screen.add(new PanelButton(x + nameW + GAP + btnW + GAP, row, btnW, ROW_H,
                Component.translatable("screen.worldpanel.items.clearName"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ITEM_CLEAR_NAME))));
        row += ROW_H + SECTION_GAP;

        screen.add(new PanelLabel(x, row, w, SECTION_H,
                Component.translatable("screen.worldpanel.items.flags"), PanelLabel.Style.SECTION));
        row += SECTION_H + 4;

        int tW = (w - GAP) / 2;
        screen.add(new PanelToggle(x, row, tW, ROW_H,
                Component.translatable("screen.worldpanel.items.unbreakable"),
                unbreakableUiState, on -> {
            unbreakableUiState = on;
            // The flag travels as 1.0 for on and 0.0 for off in the packet's numeric slot; the
            // hide-glint toggle uses the same encoding.
            WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ITEM_UNBREAKABLE, on ? 1.0 : 0.0));
        }));
        screen.add(new PanelToggle(x + tW + GAP, row, tW, ROW_H,
                Component.translatable("screen.worldpanel.items.hideGlint"),
                hideGlintUiState, on -> {
            hideGlintUiState = on;
            WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ITEM_HIDE_GLINT, on ? 1.0 : 0.0));
        }));
        row += ROW_H + SECTION_GAP;

        screen.add(new PanelButton(x, row, w, ROW_H,
                Component.translatable("screen.worldpanel.items.repairHeld"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ITEM_REPAIR_HELD))));
    }

    private void layoutEnchants(int x, int y, int w, int h) {
        int row = y;

        // Active selection label + picker
        int selW = w * 2 / 3;
        // The chooser takes what remains after one gap so the row ends at x+w; w=300 gives
        // selW=200 and pickW=94.
        int pickW = w - selW - GAP;
        // Built from lastEnchantLabel and lastEnchant at layout time, with the id in gray, so a
        // new pick shows only once the page is laid out again.
        screen.add(new PanelLabel(x, row, selW, ROW_H,
                Component.literal(ClientPanelState.lastEnchantLabel + "  ")
                        .append(Component.literal("(" + ClientPanelState.lastEnchant + ")").withStyle(net.minecraft.ChatFormatting.GRAY)),
                PanelLabel.Style.BODY));
        screen.add(new PanelButton(x + selW + GAP, row, pickW, ROW_H,
                Component.translatable("screen.worldpanel.items.chooseEnchant"),
                b -> Minecraft.getInstance().setScreen(EnchantPicker.create(screen, holder -> {
                    // Only holders with a key update the selection, and the id and display label
                    // are written together so they always describe the same enchantment.
                    if (holder.getKey() != null) {
                        ClientPanelState.lastEnchant = holder.getKey().identifier().toString();
                        ClientPanelState.lastEnchantLabel = holder.value().description().getString();
                    }
                }))));
        row += ROW_H + 6;

        // The slider runs from 1 to 255 and its callback truncates to int, so a value of 12.9
        // would be stored as 12.
        screen.add(new PanelSlider(x, row, w, ROW_H,
                Component.translatable("screen.worldpanel.items.enchantLevel"),
                1, 255, ClientPanelState.enchantLevel, true,
                v -> ClientPanelState.enchantLevel = (int) v));
        row += ROW_H + 6;

        // Two buttons per row, each half the width minus one gap; the next row reuses the same
        // width.
        int qbW = (w - GAP) / 2;
        screen.add(new PanelButton(x, row, qbW, ROW_H,
                Component.translatable("screen.worldpanel.items.applyEnchant"),
                b -> WorldPanelNetwork.send(new ServerActionPacket(ActionType.ITEM_ADD_ENCHANT,
                        ClientPanelState.enchantLevel, 0.0, 0.0, ClientPanelState.lastEnchant))));
        screen.add(new PanelButton(x + qbW + GAP, row, qbW, ROW_H,
                Component.translatable("screen.worldpanel.items.maxAllEnchants"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ITEM_MAX_ENCHANT_ALL))));
        row += ROW_H + 6;

        screen.add(new PanelButton(x, row, qbW, ROW_H,
                Component.translatable("screen.worldpanel.items.allCurses"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ITEM_ALL_CURSES))));
        screen.add(new PanelButton(x + qbW + GAP, row, qbW, ROW_H,
                Component.translatable("screen.worldpanel.items.clearEnchants"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ITEM_CLEAR_ENCHANTS))));
    }

    private void layoutStats(int x, int y, int w, int h) {
        int row = y;

        // Each stat: slider + apply button.
        int sliderW = w * 2 / 3;
        // Each stat row is a two-thirds-width slider plus an apply button taking the rest after
        // one gap; w=300 gives 200 and 94.
        int applyW = w - sliderW - GAP;

        // The slider writes its ClientPanelState field as it moves, and the apply button sends
        // that stored value, so each stat is sent only when its own apply is pressed.
        screen.add(new PanelSlider(x, row, sliderW, ROW_H,
                Component.translatable("screen.worldpanel.items.damageBoost"),
                0, 1000, ClientPanelState.damageBoost, false,
                v -> ClientPanelState.damageBoost = v));
        screen.add(new PanelButton(x + sliderW + GAP, row, applyW, ROW_H,
                Component.translatable("screen.worldpanel.items.apply"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ITEM_BOOST_DAMAGE, ClientPanelState.damageBoost))));
        row += ROW_H + 6;

        // Attack speed is the only range here that allows negatives, from -3 to 20; mining and
        // reach below use 0 to 50.
        screen.add(new PanelSlider(x, row, sliderW, ROW_H,
                Component.translatable("screen.worldpanel.items.attackSpeed"),
                -3, 20, ClientPanelState.attackSpeedBoost, false,
                v -> ClientPanelState.attackSpeedBoost = v));
        screen.add(new PanelButton(x + sliderW + GAP, row, applyW, ROW_H,
                Component.translatable("screen.worldpanel.items.apply"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ITEM_BOOST_ATTACK_SPEED, ClientPanelState.attackSpeedBoost))));
        row += ROW_H + 6;

        screen.add(new PanelSlider(x, row, sliderW, ROW_H,
                Component.translatable("screen.worldpanel.items.miningSpeed"),
                0, 50, ClientPanelState.miningBoost, false,
                v -> ClientPanelState.miningBoost = v));
        screen.add(new PanelButton(x + sliderW + GAP, row, applyW, ROW_H,
                Component.translatable("screen.worldpanel.items.apply"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ITEM_BOOST_MINING, ClientPanelState.miningBoost))));
        row += ROW_H + 6;

        screen.add(new PanelSlider(x, row, sliderW, ROW_H,
                Component.translatable("screen.worldpanel.items.reach"),
                0, 50, ClientPanelState.reachBoost, false,
                v -> ClientPanelState.reachBoost = v));
        screen.add(new PanelButton(x + sliderW + GAP, row, applyW, ROW_H,
                Component.translatable("screen.worldpanel.items.apply"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ITEM_BOOST_REACH, ClientPanelState.reachBoost))));
        row += ROW_H + 6;

        // Maximum durability starts at 1 rather than 0 and runs to 10000.
        screen.add(new PanelSlider(x, row, sliderW, ROW_H,
                Component.translatable("screen.worldpanel.items.maxDurability"),
                1, 10000, ClientPanelState.maxDurability, true,
                v -> ClientPanelState.maxDurability = v));
        screen.add(new PanelButton(x + sliderW + GAP, row, applyW, ROW_H,
                Component.translatable("screen.worldpanel.items.applyDurability"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ITEM_SET_MAX_DURABILITY, ClientPanelState.maxDurability))));
        row += ROW_H + 6;

        // The last row splits the width into two halves with one gap between them.
        int finalBtnW = (w - GAP) / 2;
        screen.add(new PanelButton(x, row, finalBtnW, ROW_H,
                Component.translatable("screen.worldpanel.items.resetStats"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ITEM_RESET_DAMAGE))));
        screen.add(new PanelButton(x + finalBtnW + GAP, row, finalBtnW, ROW_H,
                Component.translatable("screen.worldpanel.items.repairHeld"),
                b -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ITEM_REPAIR_HELD))));
    }

    /** Live description of the main-hand item: name, durability and an enchant marker. */
    private static Component heldItemDescription() {
        LocalPlayer player = Minecraft.getInstance().player;
        // With no player, for example before a world is loaded, the plain empty text is returned
        // without the dark gray styling used for an empty hand.
        if (player == null) return Component.translatable("screen.worldpanel.items.empty");
        ItemStack held = player.getMainHandItem();
        if (held.isEmpty()) {
            return Component.translatable("screen.worldpanel.items.empty")
                    .withStyle(net.minecraft.ChatFormatting.DARK_GRAY);
        }

        Component name = held.getHoverName();
        int damage = held.getDamageValue();
        int maxDamage = held.getMaxDamage();
        // getOrDefault with EMPTY makes a stack without an enchantments component count as
        // unenchanted instead of failing.
        boolean hasEnchants = !held.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).isEmpty();

        // info is typed as Component, which lacks append, so each step copies it into a
        // MutableComponent before adding a segment.
        Component info = Component.literal(" — ").withStyle(net.minecraft.ChatFormatting.DARK_GRAY);
        // Shows damage taken over maximum, not durability left, so a fresh tool reads 0/250 and a
        // worn one 12/250; stacks with no positive maximum skip this part.
        if (maxDamage > 0) {
            info = info.copy().append(Component.literal(damage + "/" + maxDamage)
                    .withStyle(net.minecraft.ChatFormatting.GRAY));
        }
        if (hasEnchants) {
            info = info.copy().append(Component.literal("  ✦")
                    .withStyle(net.minecraft.ChatFormatting.AQUA));
        }
        // The result reads as name — damage/max followed by the marker, for example name — 12/250
        // ✦, and just name — for a plain unenchanted item.
        return name.copy().append(info);
    }
}
