package com.telsanix.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Per-player runtime state, plus a few server-wide world overrides.
 */
public final class PlayerStateManager {
    /**
     * Keyed by UUID and never pruned here, so an entry outlives a disconnect and is reused on
     * rejoin; a plain HashMap, so only touch it from the server thread.
     */
    private static final Map<UUID, PlayerState> STATES = new HashMap<>();

    // World-level overrides — server-wide because the time/weather state is shared.
    private static long frozenDayTime = -1;
    private static boolean freezeTime = false;
    private static boolean freezeMobs = false;
    /** 1.0 = normal day cycle speed, clamped to 0..1000. */
    private static double timeSpeed = 1.0;
    /** Sub-tick accumulator: each game tick adds (timeSpeed-1). */
    private static double timeAccumulator = 0.0;
    private static int weatherLock = 0;

    private PlayerStateManager() {}

    /**
     * Creates the state on first lookup, so callers never see null; reading a flag for a player
     * adds an entry for them.
     */
    public static PlayerState get(Player p) {
        return STATES.computeIfAbsent(p.getUUID(), u -> new PlayerState());
    }

    /**
     * Returns the live map, not a copy; changes made through it change the stored state.
     */
    public static Map<UUID, PlayerState> all() {
        return STATES;
    }

    public static long frozenDayTime() { return frozenDayTime; }
    public static boolean isFreezeTime() { return freezeTime; }
    public static boolean isFreezeMobs() { return freezeMobs; }
    public static int getWeatherLock() { return weatherLock; }

    /**
     * -1 marks "not frozen"; freezing records the current day time so the world can be held at
     * that value.
     */
    public static void setFreezeTime(boolean v, long currentTime) {
        freezeTime = v;
        frozenDayTime = v ? currentTime : -1;
    }

    public static void setFreezeMobs(boolean v) {
        freezeMobs = v;
    }

    public static double getTimeSpeed() {
        return timeSpeed;
    }

    /**
     * Clamped to 0..1000, e.g. 5000 becomes 1000 and -2 becomes 0; the accumulator resets so a
     * leftover fraction from the old speed does not carry over.
     */
    public static void setTimeSpeed(double v) {
        timeSpeed = Math.max(0.0, Math.min(1000.0, v));
        timeAccumulator = 0.0;
    }

    /**
     * Advance the time accumulator by one game tick. Returns the whole number of extra ticks the world
     * should jump (negative when slower than normal), keeping the fractional rest for later ticks.
     */
    public static double advanceTimeAccumulator() {
        // Speed 1.0 adds nothing; speed 2.5 adds 1.5 per tick, giving jumps of 1, 2, 1, 2...;
        // speed 0 adds -1 per tick, exactly cancelling normal time.
        timeAccumulator += (timeSpeed - 1.0);
        // The cast truncates toward zero, so a negative rest like -0.4 stays in the accumulator
        // rather than becoming -1.
        long delta = (long) timeAccumulator;
        timeAccumulator -= delta;
        // Returned as a double although the value is always whole.
        return delta;
    }

    public static void setWeatherLock(int mode) {
        weatherLock = mode;
    }

    public static final class PlayerState {
        // Movement / state
        public boolean godMode;
        public boolean noClip;
        public boolean infiniteBreath;
        public boolean noFallDamage;
        public boolean treeFeller;
        /**
         * Defaults apply to a freshly created state, so a new player starts with these values
         * until changed.
         */
        public boolean treeFellerDamageAxe = true;
        public int treeFellerMaxBlocks = 128;
        public boolean instantMine;
        public boolean veinMiner;
        public boolean noHungerDrain = false;

        // Cooldowns: action name -> game tick at which the cooldown is free.
        public final Map<String, Long> cooldownUntilTick = new HashMap<>();

        /**
         * Flag polled elsewhere; this class only stores it.
         */
        public boolean needsReapply = false;

        // Auto-growth
        public boolean autoGrow;
        public boolean autoGrowTrees;
        public boolean autoGrowCrops;
        public boolean autoGrowGrass;
        public boolean autoGrowOther;

        // Auto-eat
        public boolean autoEat;

        // Invisibility
        public boolean invisible;

        // Midas
        public boolean freezeTimeFlag; // owner flag, world freeze tracked globally
        public boolean freezeMobsFlag;
        public boolean midasWalk; // turn walked-on ground to gold
        public boolean midasAttack; // turn entity into gold on hit
        public String midasBlock = "minecraft:gold_block";
        public BlockPos lastMidasPos;

        // FreeCam — remembered state for restoring the player after exit.
        public boolean freeCam;
        /**
         * Saved on entering free cam so game mode and position can be restored on exit.
         */
        public GameType freeCamReturnMode;
        public double freeCamReturnX, freeCamReturnY, freeCamReturnZ;
        public float freeCamReturnYaw, freeCamReturnPitch;

        // pending volley (ticks-between-shots scheduler)
        public PendingVolley pendingVolley;

        // -------- Player tab fields --------
        public double maxHealth = 20.0;
        public double playerScale = 1.0;
        public boolean antiAfk = false;
        public int afkMinutes = 15;
        public long lastActiveTick = 0L;
        public double lastX, lastY, lastZ;
        public boolean autoAttack = false;
        public double autoAttackRange = 4.0;
        /** Cosmetic particle type index. */
        public int cosmeticParticle = 0;
        /** Movement trail type index. */
        public int movementTrail = 0;
        /** Mob-filter override. */
        public int mobFilter = 0;

        // -------- Structures clipboard --------
        public List<ClipEntry> clipboard = new ArrayList<>();
        public int clipSizeX, clipSizeY, clipSizeZ;
        /** Selected template IDs for walls, roof and floor. */
        public String wallTemplate = "plain";
        public String roofTemplate = "flat";
        public String floorTemplate = "plain";

        // -------- Builder / NoClip / Rockets / Potions --------
        public int rocketTicks = 0;          // remaining ticks for fly-rocket
        public double rocketPower = 0.0;     // last applied power
        public double tntPowerMultiplier = 1.0;
        public GameType preNoClipGameMode = null;
        /** In-progress potion combination. */
        public final List<MobEffectInstance> potionDraft = new ArrayList<>();
    }

    /** One saved structure block: relative pos + the block state. */
    public static final class ClipEntry {
        public final int rx, ry, rz;
        public final BlockState state;
        public ClipEntry(int rx, int ry, int rz, BlockState state) {
            this.rx = rx; this.ry = ry; this.rz = rz; this.state = state;
        }
    }

    /**
     * Shots left, the delay between them and a countdown; the countdown starts at 0 so the first
     * shot can fire on the next check.
     */
    public static final class PendingVolley {
        public int remaining;
        public int ticksBetween;
        public int ticksUntilNext;
        public double power;
        public double spread;

        public PendingVolley(int remaining, int ticksBetween, double power, double spread) {
            this.remaining = remaining;
            this.ticksBetween = ticksBetween;
            this.ticksUntilNext = 0;
            this.power = power;
            this.spread = spread;
        }
    }
}
