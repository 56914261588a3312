// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** A player's 36 main slots; the selected hotbar slot is the main hand. */
public class Inventory implements Container {
    private final ItemStack[] items = new ItemStack[36];
    private final Player player;
    private int selected;

    public Inventory(Player player) {
        this.player = player;
        java.util.Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override public int getContainerSize() { return items.length; }
    @Override public ItemStack getItem(int slot) { return items[slot]; }
    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    public int getSelectedSlot() { return selected; }
    public ItemStack getSelectedItem() { return items[selected]; }

    /** Adds to a matching stack with room, else to the first empty slot; false when full. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            ItemStack s = items[i];
            // This matches on component types, not values, so differently named stacks merge here,
            // while the game requires equal components.
            if (!s.isEmpty() && s.getItem() == stack.getItem() && s.getComponents().keySet().equals(stack.getComponents().keySet())
                    && s.getCount() < s.getMaxStackSize()) {
                int move = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(move);
                stack.shrink(move);
            }
        }
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                items[i] = stack.copy();
                stack.setCount(0);
            }
        }
        return stack.isEmpty();
    }

    @Override public void clearContent() {
        Container.super.clearContent();
        for (EquipmentSlot s : EquipmentSlot.values()) {
            if (s != EquipmentSlot.MAINHAND) player.setItemSlot(s, ItemStack.EMPTY);
        }
    }
}
