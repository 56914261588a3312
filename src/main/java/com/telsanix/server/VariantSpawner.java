package com.telsanix.server;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Spawns the mob variants listed in {@link com.telsanix.Variants}: entity type, size, health,
 * equipment and rider per id.
 */
public final class VariantSpawner {
    private VariantSpawner() {}

    /**
     * One entity of a variant. Scale 1 and hp 0 keep the vanilla values; gear is laid into
     * GEAR_SLOTS in order (Items.AIR leaves a slot empty); the rider, if any, rides this entity.
     */
    private record Spec(EntityType<?> type, double scale, double hp, boolean baby, Spec rider, Item... gear) {}

    /**
     * Gear index 0 is the hand, then head to feet, so armour-only variants start with Items.AIR.
     * No variant may list more than five gear items.
     */
    private static final EquipmentSlot[] GEAR_SLOTS = {
        EquipmentSlot.MAINHAND, EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    /**
     * An adult with no rider.
     */
    private static Spec of(EntityType<?> type, double scale, double hp, Item... gear) {
        return new Spec(type, scale, hp, false, null, gear);
    }

    /**
     * Keys are the ids spawn() accepts. A duplicate key makes Map.ofEntries throw when the class
     * loads. Health 500 and 1 replace the vanilla health; every other entry keeps it.
     */
    private static final Map<String, Spec> SPECS = Map.ofEntries(
        Map.entry("armored_zombie",          of(EntityType.ZOMBIE, 1, 0, Items.AIR, Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS)),
        Map.entry("diamond_zombie",          of(EntityType.ZOMBIE, 1, 0, Items.DIAMOND_SWORD, Items.DIAMOND_HELMET, Items.DIAMOND_CHESTPLATE, Items.DIAMOND_LEGGINGS, Items.DIAMOND_BOOTS)),
        Map.entry("baby_zombie",             new Spec(EntityType.ZOMBIE, 1, 0, true, null)),
        Map.entry("husk_with_sword",         of(EntityType.HUSK, 1, 0, Items.IRON_SWORD)),
        Map.entry("drowned_trident",         of(EntityType.DROWNED, 1, 0, Items.TRIDENT)),
        Map.entry("skeleton_iron_sword",     of(EntityType.SKELETON, 1, 0, Items.IRON_SWORD)),
        Map.entry("wither_skeleton_armored", of(EntityType.WITHER_SKELETON, 1, 0, Items.STONE_SWORD, Items.IRON_HELMET, Items.IRON_CHESTPLATE, Items.IRON_LEGGINGS, Items.IRON_BOOTS)),
        Map.entry("skeleton_spider_jockey",  new Spec(EntityType.SPIDER, 1, 0, false, of(EntityType.SKELETON, 1, 0, Items.BOW))),
        Map.entry("chicken_jockey",          new Spec(EntityType.CHICKEN, 1, 0, false, new Spec(EntityType.ZOMBIE, 1, 0, true, null))),
        Map.entry("giant_slime",             of(EntityType.SLIME, 4, 0)),
        Map.entry("tiny_slime",              of(EntityType.SLIME, 0.4, 0)),
        Map.entry("giant_magma_cube",        of(EntityType.MAGMA_CUBE, 4, 0)),
        Map.entry("pink_sheep",              of(EntityType.SHEEP, 1, 0)),
        Map.entry("rainbow_sheep",           of(EntityType.SHEEP, 1, 0)),
        Map.entry("angry_wolf",              of(EntityType.WOLF, 1, 0)),
        Map.entry("piglin_brute",            of(EntityType.PIGLIN_BRUTE, 1, 0, Items.GOLDEN_AXE)),
        Map.entry("huge_zombie",             of(EntityType.ZOMBIE, 4, 0)),
        Map.entry("tiny_zombie",             of(EntityType.ZOMBIE, 0.4, 0)),
        Map.entry("huge_creeper",            of(EntityType.CREEPER, 3, 0)),
        Map.entry("tiny_creeper",            of(EntityType.CREEPER, 0.4, 0)),
        Map.entry("huge_skeleton",           of(EntityType.SKELETON, 3, 0, Items.BOW)),
        Map.entry("tiny_skeleton",           of(EntityType.SKELETON, 0.4, 0, Items.BOW)),
        Map.entry("huge_spider",             of(EntityType.SPIDER, 3.5, 0)),
        Map.entry("huge_enderman",           of(EntityType.ENDERMAN, 2.5, 0)),
        Map.entry("tank_zombie",             of(EntityType.ZOMBIE, 1, 500, Items.AIR, Items.NETHERITE_HELMET, Items.NETHERITE_CHESTPLATE, Items.NETHERITE_LEGGINGS, Items.NETHERITE_BOOTS)),
        Map.entry("glass_zombie",            of(EntityType.ZOMBIE, 1, 1))
    );

    /**
     * Spawns one variant at x/y/z and returns it (the mount for jockeys), or null for an unknown
     * id. The panel's hp (when above 0.5) replaces the variant's health, its damage (when above
     * 0.5) the attack damage, and its scale multiplies the variant's, on the rider too.
     */
    public static Entity spawn(String variantId, ServerLevel level, double x, double y, double z, double hp, double scale, double damage) {
        Spec spec = SPECS.get(variantId);
        if (spec == null) return null;
        // The mount is created first. The rider spawns at the same point and mounts once both are
        // in the level.
        Entity e = create(spec, level, x, y, z, hp, scale, damage);
        if (e == null) return null;
        if (spec.rider() != null) {
            Entity rider = create(spec.rider(), level, x, y, z, hp, scale, damage);
            // If the rider can't be created, the mount stays alone.
            if (rider != null) rider.startRiding(e);
        }
        // Per-id extras run after the mount and rider exist.
        switch (variantId) {
            case "pink_sheep" -> { if (e instanceof Sheep s) s.setColor(DyeColor.PINK); }
            // The vanilla name easter egg that cycles the wool colours.
            case "rainbow_sheep" -> e.setCustomName(Component.literal("jeb_"));
            // Anger wears off after the vanilla 20-39 seconds when nothing is targeted.
            case "angry_wolf" -> { if (e instanceof NeutralMob n) n.startPersistentAngerTimer(); }
            default -> {}
        }
        return e;
    }

    private static Entity create(Spec spec, ServerLevel level, double x, double y, double z, double hp, double scale, double damage) {
        Entity e = spec.type().create(level, EntitySpawnReason.MOB_SUMMONED);
        if (e == null) return null;
        // Position is set before the entity joins the level, facing rotation 0.
        e.snapTo(x, y, z, 0f, 0f);
        if (e instanceof Mob m) {
            if (spec.baby()) m.setBaby(true);
            for (int i = 0; i < spec.gear().length; i++) m.setItemSlot(GEAR_SLOTS[i], new ItemStack(spec.gear()[i]));
        }
        // Added to the level before the mob mods are applied.
        level.addFreshEntity(e);
        // Panel hp at or below 0.5 falls back to the variant's hp. Scales multiply, so
        // giant_slime's 4 with a panel scale of 0.5 gives 2.
        if (e instanceof LivingEntity le) ServerActionHandler.applyMobMods(le, hp > 0.5 ? hp : spec.hp(), spec.scale() * scale, damage);
        return e;
    }
}
