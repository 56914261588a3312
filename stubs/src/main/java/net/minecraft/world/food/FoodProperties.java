// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.food;

/** How much a food restores. */
public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {
}
