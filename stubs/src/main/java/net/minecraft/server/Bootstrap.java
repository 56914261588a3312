// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.server;

/** Fills the registries once, before anything else runs (as the game does at start). */
public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    /**
     * Only loads these classes, unlike Minecraft's, which also freezes the registries.
     */
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        net.minecraft.world.level.block.Blocks.AIR.getClass();
        net.minecraft.world.entity.EntityType.ZOMBIE.getClass();
        net.minecraft.world.item.Items.AIR.getClass();
        net.minecraft.world.effect.MobEffects.SPEED.getClass();
        net.minecraft.world.entity.ai.attributes.Attributes.SCALE.getClass();
        net.minecraft.world.level.gamerules.GameRules.KEEP_INVENTORY.getClass();
        net.minecraft.world.item.enchantment.Enchantments.bootstrap();
        net.minecraft.world.level.biome.Biomes.bootstrap();
    }
}
