// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.Identifier;

/** A recipe and its id (the stand-in knows a few by id only). */
public record RecipeHolder<T>(Identifier id) {
}
