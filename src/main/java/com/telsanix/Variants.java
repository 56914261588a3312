/*
 * Defines a fixed, ordered catalogue of twenty-six mob variants, each a record pairing a string id
 * with a chat Component label and an EntityType. The class holds no state beyond the static ALL
 * list and cannot be instantiated, so code reads ALL directly and picks entries by position or by
 * id. Sixteen labels are translatable keys of the form screen.worldpanel.variant.<id>, resolved
 * through the language files. The last ten are literal English text that also states the size
 * factor or health in the label.
 */
package com.telsanix;

import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * The mob variants the panel exposes, each with its display name and the
 * entity type used as its icon.
 */
public final class Variants {
    /**
     * Private and empty so the class serves only as a holder for ALL.
     */
    private Variants() {}

    /**
     * Id is the plain string key of the variant, name is what the panel displays, and iconEntity
     * only selects which entity type represents it. Several variants share one type: seven of them
     * use ZOMBIE, and the two jockey ids use SPIDER and CHICKEN.
     */
    public record Variant(String id, Component name, net.minecraft.world.entity.EntityType<?> iconEntity) {}

    /**
     * List.of gives an unmodifiable list that rejects null elements, so add or remove calls throw
     * UnsupportedOperationException and new variants must be added here. Every id in it is
     * distinct, and the list order is the order of the entries below. A translatable entry needs a
     * matching key in the language files, or the raw key is shown instead; the literal entries
     * show the same text in every language.
     */
    public static final List<Variant> ALL = List.of(
        new Variant("armored_zombie",         Component.translatable("screen.worldpanel.variant.armored_zombie"),         net.minecraft.world.entity.EntityType.ZOMBIE),
        new Variant("diamond_zombie",         Component.translatable("screen.worldpanel.variant.diamond_zombie"),         net.minecraft.world.entity.EntityType.ZOMBIE),
        new Variant("baby_zombie",            Component.translatable("screen.worldpanel.variant.baby_zombie"),            net.minecraft.world.entity.EntityType.ZOMBIE),
        new Variant("husk_with_sword",        Component.translatable("screen.worldpanel.variant.husk_with_sword"),        net.minecraft.world.entity.EntityType.HUSK),
        new Variant("drowned_trident",        Component.translatable("screen.worldpanel.variant.drowned_trident"),        net.minecraft.world.entity.EntityType.DROWNED),
        new Variant("skeleton_iron_sword",    Component.translatable("screen.worldpanel.variant.skeleton_iron_sword"),    net.minecraft.world.entity.EntityType.SKELETON),
        new Variant("wither_skeleton_armored",Component.translatable("screen.worldpanel.variant.wither_skeleton_armored"),net.minecraft.world.entity.EntityType.WITHER_SKELETON),
        new Variant("skeleton_spider_jockey", Component.translatable("screen.worldpanel.variant.skeleton_spider_jockey"), net.minecraft.world.entity.EntityType.SPIDER),
        new Variant("chicken_jockey",         Component.translatable("screen.worldpanel.variant.chicken_jockey"),         net.minecraft.world.entity.EntityType.CHICKEN),
        new Variant("giant_slime",            Component.translatable("screen.worldpanel.variant.giant_slime"),            net.minecraft.world.entity.EntityType.SLIME),
        new Variant("tiny_slime",             Component.translatable("screen.worldpanel.variant.tiny_slime"),             net.minecraft.world.entity.EntityType.SLIME),
        new Variant("giant_magma_cube",       Component.translatable("screen.worldpanel.variant.giant_magma_cube"),       net.minecraft.world.entity.EntityType.MAGMA_CUBE),
        new Variant("pink_sheep",             Component.translatable("screen.worldpanel.variant.pink_sheep"),             net.minecraft.world.entity.EntityType.SHEEP),
        new Variant("rainbow_sheep",          Component.translatable("screen.worldpanel.variant.rainbow_sheep"),          net.minecraft.world.entity.EntityType.SHEEP),
        new Variant("angry_wolf",             Component.translatable("screen.worldpanel.variant.angry_wolf"),             net.minecraft.world.entity.EntityType.WOLF),
        new Variant("piglin_brute",           Component.translatable("screen.worldpanel.variant.piglin_brute"),           net.minecraft.world.entity.EntityType.PIGLIN_BRUTE),
        new Variant("huge_zombie",            Component.literal("Huge Zombie (×4)"),                                       net.minecraft.world.entity.EntityType.ZOMBIE),
        new Variant("tiny_zombie",            Component.literal("Tiny Zombie (×0.4)"),                                     net.minecraft.world.entity.EntityType.ZOMBIE),
        new Variant("huge_creeper",           Component.literal("Huge Creeper (×3)"),                                      net.minecraft.world.entity.EntityType.CREEPER),
        new Variant("tiny_creeper",           Component.literal("Tiny Creeper (×0.4)"),                                    net.minecraft.world.entity.EntityType.CREEPER),
        new Variant("huge_skeleton",          Component.literal("Huge Skeleton (×3)"),                                     net.minecraft.world.entity.EntityType.SKELETON),
        new Variant("tiny_skeleton",          Component.literal("Tiny Skeleton (×0.4)"),                                   net.minecraft.world.entity.EntityType.SKELETON),
        new Variant("huge_spider",            Component.literal("Huge Spider (×3.5)"),                                     net.minecraft.world.entity.EntityType.SPIDER),
        new Variant("huge_enderman",          Component.literal("Huge Enderman (×2.5)"),                                    net.minecraft.world.entity.EntityType.ENDERMAN),
        new Variant("tank_zombie",            Component.literal("Tank Zombie (500 HP, armored)"),                         net.minecraft.world.entity.EntityType.ZOMBIE),
        new Variant("glass_zombie",           Component.literal("Glass Zombie (1 HP)"),                                    net.minecraft.world.entity.EntityType.ZOMBIE)
    );
}
