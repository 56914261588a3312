// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

/** The enchantments of the data-driven registry (the game loads them from data packs). */
public final class Enchantments {
    private Enchantments() {}

    public static void bootstrap() {
        String[][] all = {
            {"sharpness", "5"}, {"smite", "5"}, {"efficiency", "5"}, {"unbreaking", "3"}, {"fortune", "3"},
            {"looting", "3"}, {"protection", "4"}, {"power", "5"}, {"mending", "1"}, {"silk_touch", "1"},
            {"fire_aspect", "2"}, {"binding_curse", "1"}, {"vanishing_curse", "1"},
        };
        for (String[] e : all) {
            Registry.register(BuiltInRegistries.ENCHANTMENT_DATA, e[0], new Enchantment(
                    Component.translatable("enchantment.minecraft." + e[0]), Integer.parseInt(e[1])));
        }
    }
}
