/*
 * Builds the NeoForge server config spec with a "limits" section of numeric caps and an "access"
 * section holding one boolean. The static block runs top to bottom on one shared builder. Each
 * define call adds an entry to whichever section was most recently pushed, and each pop closes
 * that section. The spec is built only after every entry has been defined, and each public value
 * handle reads from that spec.
 */
package com.telsanix.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server-side config for World Panel.
 * Controls maximum values the client can request; server administrators
 * can tune these to their needs.
 */
public final class Config {

    /**
     * The builder is shared mutable state. Every push, define and pop must happen before build()
     * is called, or the missing entries will not be part of the spec.
     */
    private static final ModConfigSpec.Builder SERVER_BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.DoubleValue MAX_SPEED_MULTIPLIER;
    public static final ModConfigSpec.IntValue MAX_ENCHANT_LEVEL;
    public static final ModConfigSpec.IntValue MAX_KILL_RADIUS;
    public static final ModConfigSpec.IntValue MAX_DURABILITY;
    public static final ModConfigSpec.DoubleValue MAX_DAMAGE_BOOST;
    public static final ModConfigSpec.BooleanValue REQUIRE_OP_IN_SINGLEPLAYER;
    public static final ModConfigSpec.IntValue MAX_VARIANT_COUNT;

    static {
        // Entries defined after this push and before the matching pop are stored under "limits".
        // The comment attaches to that section.
        SERVER_BUILDER.comment("WorldPanel server-side limits and access control").push("limits");

        MAX_SPEED_MULTIPLIER = SERVER_BUILDER
                .comment("Maximum speed multiplier for walk/fly/jump/swim sliders.")
                .defineInRange("max_speed", 20.0, 0.1, 1000.0);
        MAX_ENCHANT_LEVEL = SERVER_BUILDER
                .comment("Maximum level for individual enchantments via Items tab.")
                .defineInRange("max_enchant_level", 255, 1, Short.MAX_VALUE);
        MAX_KILL_RADIUS = SERVER_BUILDER
                .comment("Maximum radius (blocks) for Kill Hostile Mobs.")
                .defineInRange("max_kill_radius", 256, 1, 1024);
        MAX_DURABILITY = SERVER_BUILDER
                .comment("Maximum durability override for Items tab.")
                .defineInRange("max_durability", 1000000, 1, 1000000000);
        MAX_DAMAGE_BOOST = SERVER_BUILDER
                .comment("Maximum damage boost value for Items tab.")
                .defineInRange("max_damage_boost", 1000.0, 0.0, 10000.0);
        // The key written to the file is max_spawn_count, not the field name, so config files must
        // use that key.
        MAX_VARIANT_COUNT = SERVER_BUILDER
                .comment("Maximum mobs spawned per click for variants and spawn-X.")
                .defineInRange("max_spawn_count", 100, 1, 1000);

        SERVER_BUILDER.pop();

        // This is a second section at the same level as "limits". It is opened only after the
        // earlier pop, so it does not nest inside "limits".
        SERVER_BUILDER.push("access");
        REQUIRE_OP_IN_SINGLEPLAYER = SERVER_BUILDER
                .comment("If true, require OP level 2 even in singleplayer. If false (default), the singleplayer host always has access.")
                .define("require_op_in_singleplayer", false);
        SERVER_BUILDER.pop();
    }

    /**
     * Static initializers run in source order, so this build() sees every entry from the static
     * block above. Moving this line above that block would build a spec without those entries.
     */
    public static final ModConfigSpec SERVER_SPEC = SERVER_BUILDER.build();

    /**
     * Only static members are used, so no instances are allowed.
     */
    private Config() {}
}
