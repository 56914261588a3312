// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.level.biome;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/** The biomes of the data-driven registry. */
public final class Biomes {
    private Biomes() {}

    public static void bootstrap() {
        String[] ids = {"plains", "forest", "desert", "taiga", "snowy_plains", "savanna", "jungle", "swamp",
                "badlands", "mushroom_fields", "ocean", "cherry_grove"};
        float[] temps = {0.8f, 0.7f, 2f, 0.25f, 0f, 2f, 0.95f, 0.8f, 2f, 0.9f, 0.5f, 0.5f};
        for (int i = 0; i < ids.length; i++) Registry.register(BuiltInRegistries.BIOME_DATA, ids[i], new Biome(temps[i]));
    }
}
