/*
 * Static handlers on the game event bus hook the server. Server start binds the stores. Login and
 * respawn rebuild attribute modifiers from each player's stored state. Each server tick pins or
 * advances day time and holds the weather lock in every level, and the start of the tick freezes
 * or releases mobs. Each player tick drives volleys, rocket flight, survival toggles, automatic
 * eating, attacking and growth, AFK kicks, particles and the Midas trail. Damage, explosion,
 * mining-speed and block-break hooks apply god mode, TNT scaling, instant mine, Midas touch, tree
 * felling and vein mining. mobsFrozen and scalingTnt carry state between calls.
 */
package com.telsanix.server;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Server-side hooks: binds the stores to the running server, restores each player's stored
 * modifiers, runs the world overrides every tick and acts on the per-player toggles.
 */
@EventBusSubscriber(modid = "worldpanel")
public final class ServerEvents {

    /** Keeps one vein from running through a whole layer of the ground. */
    private static final int VEIN_LIMIT = 64;
    /** Blocks around the player that the growth assistants bone-meal, once a second. */
    private static final int GROW_RADIUS = 6;

    /**
     * Whether the previous tick froze mobs. It lets the first tick after freezing ends walk the
     * entities once more to give their AI back, while later ticks skip the walk.
     */
    private static boolean mobsFrozen;
    /** Set while a TNT explosion is re-fired at its owner's power, so it is not scaled twice. */
    private static boolean scalingTnt;

    private ServerEvents() {}

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        MinecraftServer server = event.getServer();
        // Bound at server start, before any player can join and reach onLogin.
        PermissionManager.bindServer(server);
        PermissionGroups.bindServer(server);
        CooldownConfig.bindServer(server);
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        PermissionManager.rememberPlayer(player);
        PermissionGroups.rememberPlayer(player);
        reapply(player);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) reapply(player);
    }

    /** Attribute modifiers don't survive a respawn or a rejoin; the stored values do. */
    private static void reapply(ServerPlayer player) {
        PlayerStateManager.PlayerState st = PlayerStateManager.get(player);
        ServerActionHandler.reapplyMaxHealth(player, st.maxHealth);
        ServerActionHandler.applyPlayerScale(player, st.playerScale);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        for (ServerLevel level : event.getServer().getAllLevels()) {
            if (PlayerStateManager.isFreezeTime()) {
                level.setDayTime(PlayerStateManager.frozenDayTime());
            } else {
                // This is called once per level inside the loop. The cast drops any fraction, so
                // 2.7 gives 2 extra ticks of day time and 0.4 gives 0, which skips the set.
                long extra = (long) PlayerStateManager.advanceTimeAccumulator();
                if (extra != 0) level.setDayTime(level.getDayTime() + extra);
            }
            // Lock values follow WorldTab: 1 clear, 2 rain, 3 thunder; each is set as WEATHER_* sets it.
            switch (PlayerStateManager.getWeatherLock()) {
                // Each case writes only when the level differs from the lock, so a held state is
                // not reset every tick. Each write sets the new weather for 6000 ticks.
                case 1 -> { if (level.isRaining()) level.setWeatherParameters(6000, 0, false, false); }
                // Thundering also counts as a mismatch, so a storm is calmed to plain rain.
                case 2 -> { if (!level.isRaining() || level.isThundering()) level.setWeatherParameters(0, 6000, true, false); }
                case 3 -> { if (!level.isThundering()) level.setWeatherParameters(0, 6000, true, true); }
                // 0, or any other value, leaves the weather to run as normal.
                default -> { }
            }
        }
    }

    /** Before the mobs tick, so a frozen mob doesn't take another step. */
    @SubscribeEvent
    public static void onServerTickStart(ServerTickEvent.Pre event) {
        boolean freeze = PlayerStateManager.isFreezeMobs();
        // While freezing, every mob gets setNoAi(true). On the one tick where freezing has just
        // been switched off, every mob gets setNoAi(false).
        if (freeze || mobsFrozen) {
            for (ServerLevel level : event.getServer().getAllLevels()) {
                for (Entity e : level.getAllEntities()) {
                    if (e instanceof Mob mob) {
                        mob.setNoAi(freeze);
                        // Velocity is cleared on each frozen tick so leftover motion does not
                        // carry the mob on.
                        if (freeze) mob.setDeltaMovement(Vec3.ZERO);
                    }
                }
            }
        }
        // Recorded after the walk, so the next tick knows whether mobs were frozen.
        mobsFrozen = freeze;
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ServerLevel level = player.level();
        PlayerStateManager.PlayerState st = PlayerStateManager.get(player);

        PlayerStateManager.PendingVolley volley = st.pendingVolley;
        // The decrement happens after the test, so a wait of 0 fires this tick. The wait then
        // restarts at ticksBetween. For example, remaining 3 and ticksBetween 5 fire on ticks 0, 6
        // and 12, and the volley is then cleared.
        if (volley != null && volley.ticksUntilNext-- <= 0) {
            ServerActionHandler.launchFireballSpread(player, level, volley.power, volley.spread);
            volley.ticksUntilNext = volley.ticksBetween;
            if (--volley.remaining <= 0) st.pendingVolley = null;
        }
        if (st.rocketTicks > 0) {
            st.rocketTicks--;
            // On each remaining rocket tick, velocity is overwritten with the look direction times
            // rocketPower. hurtMarked makes the server send that velocity to the client.
            player.setDeltaMovement(player.getLookAngle().scale(st.rocketPower));
            player.hurtMarked = true;
        }

        // Air is refilled and food is set to 20, a full bar, every tick, so neither drops between
        // ticks.
        if (st.infiniteBreath) player.setAirSupply(player.getMaxAirSupply());
        if (st.noHungerDrain) player.getFoodData().setFoodLevel(20);
        // This eats one item per tick for as long as the bar is below full.
        if (st.autoEat && player.getFoodData().needsFood()) autoEat(player);
        if (st.antiAfk) checkAfk(player, st);
        if (st.autoAttack) autoAttack(player, st.autoAttackRange);
        // With 20 ticks per second, this runs growth once a second. autoGrow returns at once when
        // no growth toggle is on.
        if (player.tickCount % 20 == 0) autoGrow(player, level, st);
        // Three particles above the head every fourth tick. 0 turns this off, 1 to 4 pick a type,
        // and any other positive value gives notes.
        if (st.cosmeticParticle > 0 && player.tickCount % 4 == 0) {
            SimpleParticleType type = switch (st.cosmeticParticle) {
                case 1 -> ParticleTypes.END_ROD;
                case 2 -> ParticleTypes.FLAME;
                case 3 -> ParticleTypes.FIREWORK;
                case 4 -> ParticleTypes.HEART;
                default -> ParticleTypes.NOTE;
            };
            level.sendParticles(type, player.getX(), player.getY() + player.getBbHeight() + 0.3, player.getZ(),
                    3, 0.3, 0.1, 0.3, 0.01);
        }

        BlockPos under = player.blockPosition().below();
        // Movement means the block underfoot changed, so the trail and Midas fire once per new
        // block and not on every small step. The position is stored every tick, even with both
        // features off, so switching one on never fires on a stale position.
        boolean moved = !under.equals(st.lastMidasPos);
        if (moved && st.movementTrail > 0) {
            SimpleParticleType type = switch (st.movementTrail) {
                case 1 -> ParticleTypes.FLAME;
                case 2 -> ParticleTypes.SNOWFLAKE;
                case 3 -> ParticleTypes.SPORE_BLOSSOM_AIR;
                case 4 -> ParticleTypes.LAVA;
                default -> ParticleTypes.PORTAL;
            };
            level.sendParticles(type, player.getX(), player.getY() + 0.1, player.getZ(), 4, 0.2, 0.0, 0.2, 0.01);
        }
        // Air below, such as mid-jump, is skipped. A null from parseBlockSafe leaves the block as
        // it is. Flag 3 updates neighbours and sends the change to clients.
        if (moved && st.midasWalk && !level.getBlockState(under).isAir()) {
            BlockState gold = ServerActionHandler.parseBlockSafe(st.midasBlock);
            if (gold != null) level.setBlock(under, gold, 3);
        }
        st.lastMidasPos = under;
    }

    private static void autoEat(ServerPlayer player) {
        var inv = player.getInventory();
        // The first food stack in inventory order is used. FoodData.eat adds its nutrition and
        // saturation, and one item is removed.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            FoodProperties food = s.get(DataComponents.FOOD);
            if (food == null) continue;
            player.getFoodData().eat(food);
            s.shrink(1);
            return;
        }
    }

    private static void checkAfk(ServerPlayer player, PlayerStateManager.PlayerState st) {
        long now = player.tickCount;
        // A zero tick (the first check, or the one after a kick) or any change in x, y or z
        // restarts the clock. Turning the view alone does not count as activity.
        if (st.lastActiveTick == 0L || player.getX() != st.lastX || player.getY() != st.lastY || player.getZ() != st.lastZ) {
            st.lastActiveTick = now;
            st.lastX = player.getX();
            st.lastY = player.getY();
            st.lastZ = player.getZ();
        } else if (now - st.lastActiveTick >= st.afkMinutes * 1200L) {
            // Cleared so the check starts fresh the next time it runs.
            st.lastActiveTick = 0L;
            player.connection.disconnect(Component.literal("Kicked for being AFK for " + st.afkMinutes + " minute(s)"));
        }
    }

    /** Hits the nearest living entity in front, within range, whenever the attack has recharged. */
    private static void autoAttack(ServerPlayer player, double range) {
        // The scale reaches 1 only once the attack cooldown has fully recharged.
        if (player.getAttackStrengthScale(0.5f) < 1.0f) return;
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        LivingEntity best = null;
        // Squared distances avoid square roots. Starting at range squared means only targets in
        // range qualify, and each closer target replaces the last.
        double bestDist = range * range;
        // The grown bounding box is a cube, and the distance test trims it to a sphere.
        for (LivingEntity e : player.level().getEntitiesOfClass(LivingEntity.class, player.getBoundingBox().inflate(range))) {
            if (e == player || !e.isAlive()) continue;
            Vec3 to = e.getBoundingBox().getCenter().subtract(eye);
            double d = to.lengthSqr();
            // A dot product above 0.8 keeps targets within about 37 degrees of the look direction,
            // since cos 37° is about 0.8.
            if (d <= bestDist && to.normalize().dot(look) > 0.8) {
                best = e;
                bestDist = d;
            }
        }
        if (best != null) {
            player.attack(best);
            // Restarts the cooldown, so the next automatic hit also waits for a full recharge.
            player.resetAttackStrengthTicker();
        }
    }

    private static void autoGrow(ServerPlayer player, ServerLevel level, PlayerStateManager.PlayerState st) {
        boolean all = st.autoGrow;
        // autoGrow is the master switch. With it on, every bonemealable block in range grows.
        // Otherwise each block follows its own category flag.
        if (!all && !st.autoGrowTrees && !st.autoGrowCrops && !st.autoGrowGrass && !st.autoGrowOther) return;
        BlockPos c = player.blockPosition();
        // The box is 13 by 5 by 13 blocks: 6 each way horizontally and 2 each way vertically.
        for (BlockPos pos : BlockPos.betweenClosed(c.offset(-GROW_RADIUS, -2, -GROW_RADIUS), c.offset(GROW_RADIUS, 2, GROW_RADIUS))) {
            BlockState s = level.getBlockState(pos);
            if (!(s.getBlock() instanceof BonemealableBlock)) continue;
            // The first match decides the category: saplings, then crops, then grass blocks, then
            // every other bonemealable block.
            boolean wanted = s.getBlock() instanceof SaplingBlock ? st.autoGrowTrees
                    : s.getBlock() instanceof CropBlock ? st.autoGrowCrops
                    : s.is(Blocks.GRASS_BLOCK) ? st.autoGrowGrass
                    : st.autoGrowOther;
            // Each call uses a new bone-meal stack, so nothing is taken from the player.
            if (all || wanted) BoneMealItem.growCrop(new ItemStack(Items.BONE_MEAL), level, pos);
        }
    }

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        PlayerStateManager.PlayerState st = PlayerStateManager.get(player);
        // && binds tighter than ||, so god mode cancels all damage while no-fall cancels only fall
        // damage.
        if (st.godMode || st.noFallDamage && event.getSource().is(DamageTypes.FALL)) event.setCanceled(true);
    }

    /** TNT lit by a player's abilities explodes with its power times the player's TNT multiplier. */
    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Start event) {
        // Only explosions whose direct source is primed TNT owned by a server player are scaled.
        if (scalingTnt || !(event.getExplosion().getDirectSourceEntity() instanceof PrimedTnt tnt)
                || !(tnt.getOwner() instanceof ServerPlayer owner)) return;
        double mult = PlayerStateManager.get(owner).tntPowerMultiplier;
        // With a multiplier of exactly 1.0, the original explosion goes ahead untouched.
        if (mult == 1.0) return;
        event.setCanceled(true);
        Vec3 c = event.getExplosion().center();
        // explode raises this event again for the new explosion, which has the same TNT as its
        // source. The flag makes that call return at once, so the radius is not multiplied twice.
        // For example, radius 4 with multiplier 2.5 gives 10.
        scalingTnt = true;
        try {
            event.getLevel().explode(tnt, c.x, c.y, c.z, (float) (event.getExplosion().radius() * mult),
                    Level.ExplosionInteraction.TNT);
        } finally {
            // finally clears the flag even if explode throws, so later TNT is still scaled.
            scalingTnt = false;
        }
    }

    /** Instant mine: the server's own mining speed, so it breaks the block at once as the client does. */
    @SubscribeEvent
    public static void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        if (event.getEntity() instanceof ServerPlayer player && PlayerStateManager.get(player).instantMine) {
            // With the largest float as the speed, any block with a finite hardness reaches full
            // breaking progress on the first tick.
            event.setNewSpeed(Float.MAX_VALUE);
        }
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player) || !(event.getLevel() instanceof ServerLevel level)) return;
        PlayerStateManager.PlayerState st = PlayerStateManager.get(player);
        BlockPos origin = event.getPos();
        BlockState state = event.getState();
        // Midas touch takes priority. It cancels the break, turns the block into the Midas block
        // and returns, so tree felling and vein mining never run. If the block name can't be
        // parsed, the break still goes ahead normally.
        if (st.midasAttack) {
            BlockState gold = ServerActionHandler.parseBlockSafe(st.midasBlock);
            if (gold != null) {
                event.setCanceled(true);
                level.setBlock(origin, gold, 3);
            }
            return;
        }
        if (st.treeFeller && state.is(BlockTags.LOGS)) {
            int felled = 0;
            // The broken log itself is left to the normal break. Up to treeFellerMaxBlocks other
            // logs touching it are destroyed, with drops, on the player's behalf.
            for (BlockPos pos : connected(level, origin, s -> s.is(BlockTags.LOGS), st.treeFellerMaxBlocks)) {
                level.destroyBlock(pos, true, player);
                felled++;
            }
            ItemStack held = player.getMainHandItem();
            if (st.treeFellerDamageAxe && felled > 0 && held.isDamageableItem()) {
                // The axe loses one durability point per extra log, so 12 felled logs cost 12
                // points.
                held.hurtAndBreak(felled, player, EquipmentSlot.MAINHAND);
            }
        } else if (st.veinMiner) {
            for (BlockPos pos : connected(level, origin, s -> s.getBlock() == state.getBlock(), VEIN_LIMIT)) {
                level.destroyBlock(pos, true, player);
            }
        }
    }

    /** Up to max blocks joined to origin (faces, edges and corners) that match, origin left out. */
    private static List<BlockPos> connected(ServerLevel level, BlockPos origin,
                                            java.util.function.Predicate<BlockState> match, int max) {
        List<BlockPos> found = new ArrayList<>();
        // seen holds every position tested, matched or not, so none is tested twice and origin is
        // never returned.
        Set<BlockPos> seen = new HashSet<>(Set.of(origin));
        ArrayDeque<BlockPos> queue = new ArrayDeque<>(List.of(origin));
        // A breadth-first search over all 26 neighbours. It stops as soon as max is found, even
        // partway through a neighbourhood, and a max of 0 returns an empty list.
        while (!queue.isEmpty() && found.size() < max) {
            BlockPos p = queue.poll();
            for (BlockPos m : BlockPos.betweenClosed(p.offset(-1, -1, -1), p.offset(1, 1, 1))) {
                if (found.size() >= max) break;
                // betweenClosed hands out one reused mutable position, so it is copied before
                // being stored.
                BlockPos n = m.immutable();
                if (seen.add(n) && match.test(level.getBlockState(n))) {
                    found.add(n);
                    queue.add(n);
                }
            }
        }
        return found;
    }
}
