// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.core.registries;

import java.util.Map;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.gamerules.GameRule;

/** The registries. Blocks, items and entity types give their default entry for an unknown id. */
public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new MappedRegistry<>(Registries.BLOCK, Identifier.withDefaultNamespace("air"));
    public static final Registry<Item> ITEM = new MappedRegistry<>(Registries.ITEM, Identifier.withDefaultNamespace("air"));
    public static final Registry<EntityType<?>> ENTITY_TYPE =
            new MappedRegistry<>(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace("pig"));
    public static final Registry<MobEffect> MOB_EFFECT = new MappedRegistry<>(Registries.MOB_EFFECT);
    public static final Registry<Attribute> ATTRIBUTE = new MappedRegistry<>(Registries.ATTRIBUTE);
    public static final Registry<GameRule<?>> GAME_RULE = new MappedRegistry<>(Registries.GAME_RULE);
    /** Stand-in only: the data-driven registries the game loads from data packs. */
    public static final Registry<Enchantment> ENCHANTMENT_DATA = new MappedRegistry<>(Registries.ENCHANTMENT);
    public static final Registry<Biome> BIOME_DATA = new MappedRegistry<>(Registries.BIOME);

    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = Map.of(
            Registries.BLOCK, BLOCK, Registries.ITEM, ITEM, Registries.ENTITY_TYPE, ENTITY_TYPE,
            Registries.MOB_EFFECT, MOB_EFFECT, Registries.ATTRIBUTE, ATTRIBUTE, Registries.GAME_RULE, GAME_RULE,
            Registries.ENCHANTMENT, ENCHANTMENT_DATA, Registries.BIOME, BIOME_DATA);

    private BuiltInRegistries() {}

    /** Stand-in only: the registry of a key. */
    public static Registry<?> byKey(ResourceKey<?> key) {
        Registry<?> r = BY_KEY.get(key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return r;
    }
}
