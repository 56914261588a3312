/*
 * Works the Inventory and Effects tabs through the panel and checks the server player's inventory
 * and effects after each button. stacks lists the non-empty slots, so counts and emptiness can be
 * asserted over the whole inventory. Each test ends by clearing what it gave and writing the
 * ClientPanelState picker, count, duration and amplifier values back.
 */
package com.telsanix.gui.tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsanix.TestGame;
import com.telsanix.gui.ClientPanelState;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** The Inventory and Effects tabs: picker, count box and buttons, acting on the player. */
class InventoryEffectsTest {
    private static List<ItemStack> stacks(Inventory inv) {
        // Walks slot indices from 0 up to the container size and keeps the non-empty stacks, so a
        // cleared inventory gives an empty list.
        return IntStream.range(0, inv.getContainerSize()).mapToObj(inv::getItem).filter(s -> !s.isEmpty()).toList();
    }

    @Test
    void giveNRepairAllAndClearInventory() {
        ServerPlayer p = TestGame.get().serverPlayer();
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        // 300 damage gives Repair all something to undo. Slot 9 is the first slot past the hotbar.
        sword.setDamageValue(300);
        p.getInventory().setItem(9, sword);
        // The first tile of the picker, then the count box.
        TestGame.run("key M", "click 20 108", "click Choose", "type gold_ingot", "click 161 117",
                "click 200 128", "key BACKSPACE", "type 7", "click Give N");
        // Sums gold ingots across all slots, so the total of 7 passes whether they landed in one
        // stack or several.
        assertEquals(7, stacks(p.getInventory()).stream().filter(s -> s.is(Items.GOLD_INGOT)).mapToInt(ItemStack::getCount).sum());

        TestGame.run("click Repair all");
        // The sword object placed in slot 9 is read directly for its damage.
        assertEquals(0, sword.getDamageValue());

        TestGame.run("click Clear inventory", "click 20 60", "key ESCAPE");
        assertEquals(List.of(), stacks(p.getInventory()));
        // The picked item and the count box live in ClientPanelState, so both go back to their
        // defaults here.
        ClientPanelState.lastFillItem = "minecraft:diamond";
        ClientPanelState.giveCount = 1;
    }

    @Test
    void applyClearAllAndAPotionOfTwoDraftedEffects() {
        ServerPlayer p = TestGame.get().serverPlayer();
        // The first tile of the picker; Apply by place, as the "Apply effect" heading holds the word.
        TestGame.run("key M", "click 20 156", "click Choose", "type regeneration", "click 161 97",
                "slide Amplifier 2", "slide Duration 30", "click 200 128");
        MobEffectInstance regen = p.getEffect(MobEffects.REGENERATION);
        // Amplifier slider 2 is kept as amplifier 2, and 30 seconds become 30 × 20 = 600 ticks.
        assertEquals(2, regen.getAmplifier());
        assertEquals(600, regen.getDuration());

        TestGame.run("click Clear all");
        assertTrue(p.getActiveEffects().isEmpty());

        // The draft first takes the regeneration still chosen in the picker, then speed, so the
        // potion's custom effects come out in that order.
        TestGame.run("click Add to draft", "click Choose", "type speed", "click 161 97", "click Add to draft",
                "click Give drinkable");
        ItemStack potion = stacks(p.getInventory()).stream().filter(s -> s.is(Items.POTION)).findFirst().orElseThrow();
        var effects = potion.get(DataComponents.POTION_CONTENTS).customEffects();
        assertEquals(List.of(MobEffects.REGENERATION, MobEffects.SPEED), effects.stream().map(MobEffectInstance::getEffect).toList());

        TestGame.run("click Clear draft", "click 20 60", "key ESCAPE");
        // The potion given is still in the inventory, so the inventory is emptied by hand.
        p.getInventory().clearContent();
        ClientPanelState.lastEffect = "minecraft:speed";
        ClientPanelState.lastEffectLabel = "Speed";
        ClientPanelState.effectDuration = 60;
        ClientPanelState.effectAmplifier = 0;
    }
}
