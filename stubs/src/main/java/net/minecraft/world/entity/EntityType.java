// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A kind of entity: how to make one, its spawn group and size. */
public final class EntityType<T extends Entity> {
    /** Makes a new entity of a type. */
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    /**
     * Types registered with a null factory give null from create in this stub; in Minecraft only
     * the player type does, and items, TNT, fireballs and wind charges are built.
     */
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = register("player", null, MobCategory.MISC, 0.6f, 1.8f);
    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> ITEM = register("item", null, MobCategory.MISC, 0.25f, 0.25f);
    public static final EntityType<net.minecraft.world.entity.item.PrimedTnt> TNT = register("tnt", null, MobCategory.MISC, 0.98f, 0.98f);
    public static final EntityType<Entity> FIREBALL = register("fireball", null, MobCategory.MISC, 1f, 1f);
    public static final EntityType<Entity> WIND_CHARGE = register("wind_charge", null, MobCategory.MISC, 0.3125f, 0.3125f);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = register("lightning_bolt", LightningBolt::new, MobCategory.MISC, 0f, 0f);
    /**
     * Every monster type here makes the same plain Monster, and pig, cow and chicken a plain Mob,
     * in place of Minecraft's own class for each.
     */
    public static final EntityType<Monster> ZOMBIE = monster("zombie", 0.6f, 1.95f);
    public static final EntityType<Monster> HUSK = monster("husk", 0.6f, 1.95f);
    public static final EntityType<Monster> DROWNED = monster("drowned", 0.6f, 1.95f);
    public static final EntityType<Monster> SKELETON = monster("skeleton", 0.6f, 1.99f);
    public static final EntityType<Monster> WITHER_SKELETON = monster("wither_skeleton", 0.7f, 2.4f);
    public static final EntityType<Monster> CREEPER = monster("creeper", 0.6f, 1.7f);
    public static final EntityType<Monster> SPIDER = monster("spider", 1.4f, 0.9f);
    public static final EntityType<Monster> ENDERMAN = monster("enderman", 0.6f, 2.9f);
    public static final EntityType<Monster> SLIME = monster("slime", 0.52f, 0.52f);
    public static final EntityType<Monster> MAGMA_CUBE = monster("magma_cube", 0.52f, 0.52f);
    public static final EntityType<Monster> PIGLIN_BRUTE = monster("piglin_brute", 0.6f, 1.95f);
    public static final EntityType<Mob> PIG = register("pig", Mob::new, MobCategory.CREATURE, 0.9f, 0.9f);
    public static final EntityType<Mob> COW = register("cow", Mob::new, MobCategory.CREATURE, 0.9f, 1.4f);
    public static final EntityType<Mob> CHICKEN = register("chicken", Mob::new, MobCategory.CREATURE, 0.4f, 0.7f);
    public static final EntityType<Sheep> SHEEP = register("sheep", Sheep::new, MobCategory.CREATURE, 0.9f, 1.3f);
    public static final EntityType<Wolf> WOLF = register("wolf", Wolf::new, MobCategory.CREATURE, 0.6f, 0.85f);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
    }

    private static EntityType<Monster> monster(String id, float w, float h) {
        return register(id, Monster::new, MobCategory.MONSTER, w, h);
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, MobCategory category,
                                                           float w, float h) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, id, new EntityType<>(factory, category, w, h));
    }

    /** A new entity of this type, or null for types that cannot be made this way. */
    public T create(Level level, EntitySpawnReason reason) {
        return factory == null ? null : factory.create(this, level);
    }

    public MobCategory getCategory() { return category; }
    public float width() { return width; }
    public float height() { return height; }

    public String getDescriptionId() { return BuiltInRegistries.ENTITY_TYPE.getKey(this).toLanguageKey("entity"); }

    public Component getDescription() { return Component.translatable(getDescriptionId()); }

    @Override public String toString() { return getDescriptionId(); }
}
