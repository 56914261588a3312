// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

/** An enchantment: its name and highest level. */
public record Enchantment(Component description, int maxLevel) {
    public int getMaxLevel() { return maxLevel; }
}
