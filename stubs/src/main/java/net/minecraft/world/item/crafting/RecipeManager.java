// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.List;

import net.minecraft.resources.Identifier;

/** The server's recipes. */
public class RecipeManager {
    /**
     * Three fixed ids; game's are data-driven.
     */
    private final List<RecipeHolder<?>> recipes = List.of(
            new RecipeHolder<>(Identifier.withDefaultNamespace("oak_planks")),
            new RecipeHolder<>(Identifier.withDefaultNamespace("stick")),
            new RecipeHolder<>(Identifier.withDefaultNamespace("crafting_table")));

    public Collection<RecipeHolder<?>> getRecipes() { return recipes; }
}
