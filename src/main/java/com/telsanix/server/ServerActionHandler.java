/*
 * Receives action packets from the client panel and carries them out on the server. handle() gates
 * each packet in a fixed order: it must come from a ServerPlayer and carry an action, the player
 * must pass the base operator check, then the per-action PermissionManager check, then the
 * CooldownConfig gate. Only then does apply() run, inside a catch-all that reports failures in
 * chat. apply() is one switch over the action. It reads the packet's string s and its numeric
 * slots p1–p3, clamps most of them, and either edits the player, the held item, the world or the
 * game rules directly, or hands the work to private helpers for building, editor selections, area
 * waves, spawning and backups. Many toggles only set fields on the per-player PlayerStateManager
 * state, and other code reads those fields later.
 */
package com.telsanix.server;

import com.telsanix.config.Config;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;

import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.permissions.PermissionLevel;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleType;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Authoritative server-side dispatcher. Checks operator permission and applies
 * state-changing ops directly on the server.
 */
public final class ServerActionHandler {

    /**
     * Fixed modifier ids for the player's movement attributes. Each apply removes the modifier
     * with the same id before adding a new one, so moving a slider replaces the previous value
     * instead of stacking. resetMovement removes exactly these three.
     */
    private static final Identifier WALK_SPEED_MODIFIER_ID = Identifier.fromNamespaceAndPath("worldpanel", "walk_speed");
    private static final Identifier JUMP_HEIGHT_MODIFIER_ID = Identifier.fromNamespaceAndPath("worldpanel", "jump_height");
    private static final Identifier SWIM_SPEED_MODIFIER_ID = Identifier.fromNamespaceAndPath("worldpanel", "swim_speed");
    /**
     * Fixed ids for modifiers written into the held item's attribute-modifiers component.
     * ITEM_REACH_MODIFIER_ID is used for both the block and the entity interaction range boosts.
     */
    private static final Identifier ITEM_DAMAGE_MODIFIER_ID = Identifier.fromNamespaceAndPath("worldpanel", "item_damage_boost");
    private static final Identifier ITEM_ATTACK_SPEED_MODIFIER_ID = Identifier.fromNamespaceAndPath("worldpanel", "item_attack_speed_boost");
    private static final Identifier ITEM_MINING_MODIFIER_ID = Identifier.fromNamespaceAndPath("worldpanel", "item_mining_boost");
    private static final Identifier ITEM_REACH_MODIFIER_ID = Identifier.fromNamespaceAndPath("worldpanel", "item_reach_boost");

    /**
     * Everything here is static, so the class is never instantiated.
     */
    private ServerActionHandler() {}

    /**
     * Entry point for every action packet. The order of the checks matters: a player who fails the
     * base check gets no message, a player who passes it but lacks the feature gets a named
     * denial, and the cooldown is consulted only after both checks pass.
     */
    public static void handle(ServerActionPacket packet, IPayloadContext ctx) {
        // Packets whose context player is not a ServerPlayer are ignored, so apply() always
        // receives a live server-side player.
        if (!(ctx.player() instanceof ServerPlayer player)) return;

        // Defensive: drop packets with a null action rather than NPE-ing on apply().
        if (packet.action() == null) return;

        // Base gate: a single-player owner exemption or operator level. Returning here sends
        // nothing back to the client.
        if (!canExecuteBase(player)) return;
        // A per-feature denial is shown in the action bar (the true flag of displayClientMessage),
        // using the Feature name mapped from the action.
        if (!PermissionManager.canExecute(player, packet.action())) {
            // Surface a per-action permission flag instead of a blanket "permission denied".
            player.displayClientMessage(Component.literal(
                    "[WorldPanel] You don't have permission for "
                            + Feature.of(packet.action()).name()), true);
            return;
        }
        // Cooldown gate — blocks spammy / valuable actions.
        if (CooldownConfig.checkAndStart(player, packet.action())) return;
        // Throwable is caught, not just Exception, so errors are turned into a chat line too. If
        // the throwable has no message, the text ends in "null".
        try {
            apply(packet, player);
        } catch (Throwable t) {
            // Don't let one bad action crash the server packet handler.
            player.sendSystemMessage(Component.literal(
                    "WorldPanel action failed: " + t.getMessage()));
        }
    }

    /**
     * Returns true for the single-player owner when the config does not require op. Otherwise the
     * player needs a level-based permission set at GAMEMASTERS or higher. Any other permission set
     * type is refused.
     */
    static boolean canExecuteBase(ServerPlayer player) {
        MinecraftServer server = player.level().getServer();
        // A null server skips the owner exemption and falls through to the permission-level check.
        if (server != null && server.isSingleplayerOwner(new NameAndId(player.getGameProfile())) && !Config.REQUIRE_OP_IN_SINGLEPLAYER.get()) {
            return true;
        }
        var perms = player.permissions();
        if (perms instanceof LevelBasedPermissionSet lbp) {
            // GAMEMASTERS = level 2 (operator for commands 2+)
            return lbp.level().isEqualOrHigherThan(PermissionLevel.GAMEMASTERS);
        }
        // Permission sets that are not level-based carry no level to compare, so they are denied.
        return false;
    }

    /**
     * A return inside any case leaves apply() entirely. The many early returns in the held-item
     * cases rely on this, since nothing follows the switch. A null server stops everything before
     * the switch.
     */
    private static void apply(ServerActionPacket p, ServerPlayer player) {
        ServerLevel level = player.level();
        MinecraftServer server = level.getServer();
        if (server == null) return;
        switch (p.action()) {
            // The arguments are clear duration, weather duration, raining and thundering. Clear
            // therefore holds for 6000 ticks, five minutes at 20 ticks per second, and rain or
            // thunder runs for the same span.
            case WEATHER_CLEAR -> level.setWeatherParameters(6000, 0, false, false);
            case WEATHER_RAIN -> level.setWeatherParameters(0, 6000, true, false);
            case WEATHER_THUNDER -> level.setWeatherParameters(0, 6000, true, true);
            case TIME_SET -> {
                // p1 is truncated to a long tick count. If time is frozen, the freeze is re-armed
                // with the new day time so it holds the time just set.
                level.setDayTime((long) p.p1());
                if (PlayerStateManager.isFreezeTime()) PlayerStateManager.setFreezeTime(true, level.getDayTime());
            }
            // Throughout this switch, p1 > 0.5 is the on/off convention: the client sends 0 or 1,
            // and anything above one half counts as on.
            case FREEZE_TIME -> PlayerStateManager.setFreezeTime(p.p1() > 0.5, level.getDayTime());
            case DIFFICULTY -> {
                // The index is clamped to 0..3 before Difficulty.byId. For example, p1 = 7.9
                // truncates to 7 and clamps to 3, while p1 = -2 becomes 0.
                int idx = Math.max(0, Math.min(3, (int) p.p1()));
                server.setDifficulty(Difficulty.byId(idx), true);
            }

            // Only the state flag and the two effects change here. Unlike PLAYER_GOD, the
            // abilities' invulnerable flag is not touched. Turning off removes Resistance and
            // Absorption whatever their source.
            case GOD_MODE -> {
                boolean on = p.p1() > 0.5;
                PlayerStateManager.get(player).godMode = on;
                if (on) applyGodEffects(player);
                else {
                    player.removeEffect(MobEffects.RESISTANCE);
                    player.removeEffect(MobEffects.ABSORPTION);
                }
            }
            case NO_CLIP -> {
                boolean on = p.p1() > 0.5;
                var state = PlayerStateManager.get(player);
                // The mode switch happens only on a real transition. A second "on" packet while
                // already in no-clip would otherwise save SPECTATOR as the mode to return to.
                if (on && !state.noClip) {
                    // Entering no-clip: save current game mode, switch to SPECTATOR.
                    state.preNoClipGameMode = player.gameMode();
                    player.setGameMode(net.minecraft.world.level.GameType.SPECTATOR);
                    state.noClip = true;
                } else if (!on && state.noClip) {
                    // Leaving no-clip: restore previous game mode.
                    var prev = state.preNoClipGameMode != null
                            ? state.preNoClipGameMode
                            : net.minecraft.world.level.GameType.SURVIVAL;
                    player.setGameMode(prev);
                    state.preNoClipGameMode = null;
                    state.noClip = false;
                }
            }
            case INFINITE_BREATH -> PlayerStateManager.get(player).infiniteBreath = p.p1() > 0.5;
            // Walk speed and jump height are multipliers applied as ADD_MULTIPLIED_BASE. p1 = 2
            // gives a +1.0 modifier, which doubles the base value.
            case WALK_SPEED -> applyAttributeMultiplier(player, Attributes.MOVEMENT_SPEED, WALK_SPEED_MODIFIER_ID, p.p1());
            case JUMP_HEIGHT -> applyAttributeMultiplier(player, Attributes.JUMP_STRENGTH, JUMP_HEIGHT_MODIFIER_ID, p.p1());
            // Swim speed is added flat to water movement efficiency: a clamped value of 1.5 adds
            // +0.5.
            case SWIM_SPEED -> applyAttributeAdd(player, Attributes.WATER_MOVEMENT_EFFICIENCY, SWIM_SPEED_MODIFIER_ID, p.p1());
            case NO_FALL_DAMAGE -> PlayerStateManager.get(player).noFallDamage = p.p1() > 0.5;
            case RESET_MOVEMENT -> resetMovement(player);

            case TELEPORT_HOME -> {
                // Teleports to the overworld respawn position from any dimension. The +0.5 offsets
                // centre the player on the block and the +1 puts them one block up. The current
                // yaw and pitch are kept.
                var spawn = server.overworld().getRespawnData();
                BlockPos pos = spawn.globalPos().pos();
                player.teleportTo(server.overworld(), pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, java.util.Set.of(), player.getYRot(), player.getXRot(), false);
            }
            case ITEM_SET_NAME -> {
                var held = player.getMainHandItem();
                // An empty or null name leaves the item unchanged. The name is a literal
                // component, so the text is not parsed for formatting.
                if (!held.isEmpty() && p.s() != null && !p.s().isEmpty()) {
                    held.set(DataComponents.CUSTOM_NAME, Component.literal(p.s()));
                }
            }
            case ITEM_CLEAR_NAME -> {
                var held = player.getMainHandItem();
                if (!held.isEmpty()) held.remove(DataComponents.CUSTOM_NAME);
            }
            case ITEM_ADD_ENCHANT -> {
                var held = player.getMainHandItem();
                if (held.isEmpty()) return;
                // An unparsable id or an enchantment missing from the level's registry ends the
                // action silently.
                Identifier id = Identifier.tryParse(p.s());
                if (id == null) return;
                ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, id);
                var lookup = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
                var holder = lookup.get(key).orElse(null);
                if (holder == null) return;
                // The level is clamped to 1..255. For example, p1 = 0 gives level 1 and p1 = 1000
                // gives 255.
                int lvl = Math.max(1, Math.min(255, (int) p.p1()));
                held.enchant(holder, lvl);
            }
            case ITEM_CLEAR_ENCHANTS -> {
                var held = player.getMainHandItem();
                // Writing the EMPTY enchantment set, rather than removing the component, leaves
                // the stack with an explicit empty list.
                if (!held.isEmpty()) held.set(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
            }
            case ITEM_REPAIR_HELD -> {
                var held = player.getMainHandItem();
                // A damage value of 0 means full durability. Non-damageable items are skipped.
                if (!held.isEmpty() && held.isDamageableItem()) held.setDamageValue(0);
            }
            case ITEM_BOOST_DAMAGE -> {
                var held = player.getMainHandItem();
                if (held.isEmpty()) return;
                // Flat attack damage, clamped to 0..1000, added as a main-hand modifier to
                // whatever modifiers the stack already carries, or to EMPTY if it has none.
                double dmg = Math.max(0, Math.min(1000, p.p1()));
                ItemAttributeModifiers existing = held.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
                ItemAttributeModifiers updated = existing.withModifierAdded(
                        Attributes.ATTACK_DAMAGE,
                        new AttributeModifier(ITEM_DAMAGE_MODIFIER_ID, dmg, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND);
                held.set(DataComponents.ATTRIBUTE_MODIFIERS, updated);
            }
            case ITEM_RESET_DAMAGE -> {
                var held = player.getMainHandItem();
                if (held.isEmpty()) return;
                // Strip custom attribute modifiers (also removes our boost attributes)
                held.set(DataComponents.ATTRIBUTE_MODIFIERS, held.getItem().components().get(DataComponents.ATTRIBUTE_MODIFIERS));
                // Strip custom max durability override (vanilla default applies again)
                held.set(DataComponents.MAX_DAMAGE, held.getItem().components().get(DataComponents.MAX_DAMAGE));
                // Strip custom name
                held.remove(DataComponents.CUSTOM_NAME);
                // Reset durability if applicable
                if (held.isDamageableItem()) held.setDamageValue(0);
                // Send inventory sync so client reflects the restored item
                player.inventoryMenu.broadcastChanges();
                player.containerMenu.broadcastChanges();
            }
            case ITEM_SET_MAX_DURABILITY -> {
                var held = player.getMainHandItem();
                if (held.isEmpty()) return;
                // The new maximum is clamped to 1..1,000,000. The damage is then zeroed so the
                // item starts at the new full durability.
                int newMax = Math.max(1, Math.min(1_000_000, (int) p.p1()));
                held.set(DataComponents.MAX_DAMAGE, newMax);
                held.setDamageValue(0);
            }
            case ITEM_BOOST_ATTACK_SPEED -> applyItemModifier(player, Attributes.ATTACK_SPEED, ITEM_ATTACK_SPEED_MODIFIER_ID, p.p1());
            case ITEM_BOOST_MINING -> applyItemModifier(player, Attributes.MINING_EFFICIENCY, ITEM_MINING_MODIFIER_ID, p.p1());
            // Reach boosts both interaction ranges, using the same modifier id on each attribute.
            case ITEM_BOOST_REACH -> {
                applyItemModifier(player, Attributes.BLOCK_INTERACTION_RANGE, ITEM_REACH_MODIFIER_ID, p.p1());
                applyItemModifier(player, Attributes.ENTITY_INTERACTION_RANGE, ITEM_REACH_MODIFIER_ID, p.p1());
            }
            // Every registered enchantment is applied at max(255, its own max level), so each
            // lands at level 255 or higher.
            case ITEM_MAX_ENCHANT_ALL -> {
                var held = player.getMainHandItem();
                if (held.isEmpty()) return;
                var lookup = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
                lookup.listElements().forEach(holder -> {
                    int max = holder.value().getMaxLevel();
                    held.enchant(holder, Math.max(255, max));
                });
            }

            case EFFECT_APPLY -> applyEffectToPlayer(player, p);
            case EFFECT_CLEAR_ALL -> player.removeAllEffects();
            // Effects pile up in the player's draft until POTION_DRAFT_CLEAR. An unknown effect id
            // adds nothing. POTION_GIVE turns the draft into an item, with p1 selecting the potion
            // type.
            case POTION_DRAFT_ADD -> {
                var instance = buildEffectInstance(p);
                if (instance != null) PlayerStateManager.get(player).potionDraft.add(instance);
            }
            case POTION_DRAFT_CLEAR -> PlayerStateManager.get(player).potionDraft.clear();
            case POTION_GIVE -> givePotion(player, (int) p.p1());

            // p1 carries the boolean for bool rules or the truncated value for int rules. s
            // carries the rule's identifier.
            case GAMERULE_SET_BOOL -> setGameruleBool(server, level, p.s(), p.p1() > 0.5);
            case GAMERULE_SET_INT -> setGameruleInt(server, level, p.s(), (int) p.p1());
            case TREE_FELLER -> PlayerStateManager.get(player).treeFeller = p.p1() > 0.5;
            case INSTANT_MINE -> PlayerStateManager.get(player).instantMine = p.p1() > 0.5;
            case VEIN_MINER -> PlayerStateManager.get(player).veinMiner = p.p1() > 0.5;
            case FULLBRIGHT -> {
                boolean on = p.p1() > 0.5;
                if (on) {
                    // A duration of -1 is infinite, and the false flags hide the ambient marker
                    // and the particles.
                    player.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, -1, 0, false, false));
                } else {
                    player.removeEffect(MobEffects.NIGHT_VISION);
                }
            }
            case ABILITY_LIGHTNING, ABILITY_SMITE -> {
                // Lightning and smite are handled identically: one bolt where the crosshair hits a
                // block or at the 96-block ray end.
                spawnLightning(level, getCrosshairPos(player));
            }
            case ABILITY_LIGHTNING_STORM -> {
                // Count is clamped to 1..100 and radius to 1..128. The distance is uniform rather
                // than square-rooted, so strikes cluster toward the centre, unlike the TNT rain
                // below.
                int count = Math.max(1, Math.min(100, (int) p.p1()));
                double radius = Math.max(1.0, Math.min(128.0, p.p2()));
                Vec3 c = player.position();
                for (int i = 0; i < count; i++) {
                    double a = Math.random() * Math.PI * 2, d = Math.random() * radius;
                    double xx = c.x + Math.cos(a) * d, zz = c.z + Math.sin(a) * d;
                    // Snap down to ground (heightmap)
                    BlockPos surface = level.getHeightmapPos(
                            net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                            BlockPos.containing(xx, c.y, zz));
                    spawnLightning(level, new Vec3(xx, surface.getY(), zz));
                }
            }
            case ABILITY_FIREBALL -> launchFireball(player, level, p.p1());
            case ABILITY_FIREBALL_VOLLEY -> {
                // Count is clamped to 1..50 and spread to 0..180. A p3 of exactly zero becomes
                // power 1.0. The volley is stored on the player state rather than spawned here;
                // launchFireballSpread fires one of its fireballs and clamps the power there.
                int count = Math.max(1, Math.min(50, (int) p.p1()));
                double spread = Math.max(0.0, Math.min(180.0, p.p2()));
                double power = p.p3() == 0 ? 1.0 : p.p3();
                // Queue the volley on the player's state
                PlayerStateManager.get(player).pendingVolley = new PlayerStateManager.PendingVolley(count, 4, power, spread);
            }
            case ABILITY_EXPLODE -> {
                Vec3 hit = getCrosshairPos(player);
                // Explosion power is clamped to 1..50 and centred on the crosshair point. TNT
                // interaction breaks blocks, and the player is the source.
                float power = Math.max(1f, Math.min(50f, (float) p.p1()));
                level.explode(player, hit.x, hit.y, hit.z, power, Level.ExplosionInteraction.TNT);
            }
            case ABILITY_TNT_RAIN -> {
                // Count is clamped to 1..200 and radius to 1..128. The square root on the random
                // distance spreads drops evenly over the disc's area instead of bunching them at
                // the centre.
                int count = Math.max(1, Math.min(200, (int) p.p1()));
                double radius = Math.max(1.0, Math.min(128.0, p.p2()));
                Vec3 c = player.position();
                for (int i = 0; i < count; i++) {
                    double a = Math.random() * Math.PI * 2;
                    double d = Math.sqrt(Math.random()) * radius;
                    double xx = c.x + Math.cos(a) * d, zz = c.z + Math.sin(a) * d;
                    // Each block spawns 45 to 70 blocks above the player. The fuse below is 100 to
                    // 179 ticks, since the cast gives 0..79.
                    double yy = c.y + 45 + Math.random() * 25;
                    var tnt = new net.minecraft.world.entity.item.PrimedTnt(level, xx, yy, zz, player);
                    tnt.setFuse(100 + (int) (Math.random() * 80));
                    // Each block gets a small random horizontal drift of at most 0.075 per axis
                    // and a slight downward start.
                    tnt.setDeltaMovement(
                            (Math.random() - 0.5) * 0.15,
                            -0.1,
                            (Math.random() - 0.5) * 0.15);
                    level.addFreshEntity(tnt);
                }
            }
            case ABILITY_WIND_BURST -> {
                // The wind charge starts at eye height and flies at 1.5 times the unit look
                // vector.
                Vec3 dir = player.getLookAngle();
                var wc = new net.minecraft.world.entity.projectile.hurtingprojectile.windcharge.WindCharge(
                        player, level, player.getX(), player.getEyeY(), player.getZ());
                wc.setDeltaMovement(dir.scale(1.5));
                level.addFreshEntity(wc);
            }
            case ABILITY_KNOCKBACK_WAVE -> waveKnockback(player, level, p.p1(), p.p2());
            case ABILITY_VACUUM -> waveVacuum(player, level, p.p1(), p.p2());
            case ABILITY_LEVITATE_WAVE -> waveLevitate(player, level, p.p1(), p.p2());
            case ABILITY_FREEZE_NEARBY -> waveFreeze(player, level, p.p1(), p.p2());
            case ABILITY_HEAL_WAVE -> waveHeal(player, level, p.p1(), p.p2());
            case AUTO_GROW -> PlayerStateManager.get(player).autoGrow = p.p1() > 0.5;
            case AUTO_GROW_TREES -> PlayerStateManager.get(player).autoGrowTrees = p.p1() > 0.5;
            case AUTO_GROW_CROPS -> PlayerStateManager.get(player).autoGrowCrops = p.p1() > 0.5;
            case AUTO_GROW_GRASS -> PlayerStateManager.get(player).autoGrowGrass = p.p1() > 0.5;
            case AUTO_GROW_OTHER -> PlayerStateManager.get(player).autoGrowOther = p.p1() > 0.5;
            case ABILITY_VELOCITY_BOOST -> {
                // Power is clamped to 0.5..20, and the per-tick thrust is 0.4 × power capped at
                // 3.5. For example, power 5 gives 2.0, and any power from 8.75 up gives 3.5.
                // rocketTicks limits thrust to 30 ticks, while the slow falling and fire
                // resistance last 200 ticks (10 s).
                double pwr = Math.max(0.5, Math.min(20.0, p.p1()));
                var st = PlayerStateManager.get(player);
                st.rocketTicks = 30;     // 1.5s propulsion
                st.rocketPower = Math.min(3.5, pwr * 0.4);
                player.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 200, 0, false, false));
                player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 200, 0, false, false));
                // The accumulated fall distance is cleared so the boost does not end in fall
                // damage from the height gained before.
                player.fallDistance = 0;
            }
            case ABILITY_BERSERKER -> {
                // 1200 ticks is 60 s. Amplifier 9 is effect level X, 3 is IV and 4 is V. Health is
                // topped up after the effects are added.
                int dur = 1200; // 60 seconds
                player.addEffect(new MobEffectInstance(MobEffects.STRENGTH, dur, 9, false, true));
                player.addEffect(new MobEffectInstance(MobEffects.SPEED, dur, 9, false, true));
                player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, dur, 9, false, true));
                player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, dur, 3, false, true));
                player.addEffect(new MobEffectInstance(MobEffects.HASTE, dur, 4, false, true));
                player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, dur, 0, false, true));
                player.setHealth(player.getMaxHealth());
            }
            case ABILITY_ANNIHILATE -> {
                // Scans a box from the eye to 64 blocks ahead, inflated by 2. It kills each living
                // entity whose direction from the eye is within the cone dot ≥ 0.85, about 31.8°
                // off the look vector. getLookAngle is unit length, so the dot is the cosine.
                Vec3 eye = player.getEyePosition();
                Vec3 dir = player.getLookAngle();
                double range = 64.0;
                Vec3 end = eye.add(dir.scale(range));
                AABB box = new AABB(eye, end).inflate(2.0);
                for (Entity e : level.getEntities(player, box)) {
                    if (e == player) continue;
                    if (e instanceof LivingEntity le) {
                        Vec3 toE = e.position().subtract(eye).normalize();
                        double dot = toE.dot(dir);
                        if (dot >= 0.85) le.kill(level);
                    }
                }
            }
            case ABILITY_NUKE -> {
                Vec3 hit = getCrosshairPos(player);
                // Radius is clamped to 2..250 blocks around the crosshair point before the custom
                // nuke runs.
                int radius = Math.max(2, Math.min(250, (int) p.p1()));
                customNuke(player, level, hit, radius);
            }
            // The TNT power multiplier is clamped to 0.25..2000 and only stored here.
            case SET_TNT_POWER -> PlayerStateManager.get(player).tntPowerMultiplier = Math.max(0.25, Math.min(2000.0, p.p1()));
            case BUILD_FILL_CUBE -> fillCube(player, level, p.s(), (int) p.p1(), (int) p.p2(), (int) p.p3());
            case BUILD_REPLACE -> replaceBlocks(player, level, p.s(), (int) p.p1());
            case BUILD_SPHERE -> buildSphere(player, level, p.s(), (int) p.p1());
            // The sizes sx, sy and sz come from p1..p3, truncated to ints.
            case BUILD_SHAPE -> {
                // payload: "blockId|SHAPE_NAME|hollow(0/1)" — sizes sx,sy,sz from packet
                buildShape(player, level, p.s(), (int) p.p1(), (int) p.p2(), (int) p.p3());
            }
            case ABILITY_APOCALYPSE -> {
                Vec3 self = player.position();
                // 1) TNT rain overhead
                for (int i = 0; i < 40; i++) {
                    double a = Math.random() * Math.PI * 2;
                    double d = Math.sqrt(Math.random()) * 32;
                    double xx = self.x + Math.cos(a) * d;
                    double zz = self.z + Math.sin(a) * d;
                    double yy = self.y + 45 + Math.random() * 25;
                    var tnt = new net.minecraft.world.entity.item.PrimedTnt(level, xx, yy, zz, player);
                    tnt.setFuse(100 + (int) (Math.random() * 80));
                    level.addFreshEntity(tnt);
                }
                // 2) Random lightning
                for (int i = 0; i < 30; i++) {
                    double a = Math.random() * Math.PI * 2;
                    double d = Math.sqrt(Math.random()) * 32;
                    double xx = self.x + Math.cos(a) * d;
                    double zz = self.z + Math.sin(a) * d;
                    BlockPos sp = level.getHeightmapPos(
                            net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                            BlockPos.containing(xx, self.y, zz));
                    spawnLightning(level, new Vec3(xx, sp.getY(), zz));
                }
                // 3) Volley of fireballs
                PlayerStateManager.get(player).pendingVolley = new PlayerStateManager.PendingVolley(40, 3, 5.0, 60.0);
                // 4) Custom nuke at crosshair
                customNuke(player, level, getCrosshairPos(player), 32);
            }
            case AUTO_EAT -> PlayerStateManager.get(player).autoEat = p.p1() > 0.5;
            case INVISIBLE -> {
                boolean on = p.p1() > 0.5;
                PlayerStateManager.get(player).invisible = on;
                // Infinite, particle-free invisibility mirrors the state flag. Turning off removes
                // any invisibility effect, whatever its source.
                if (on) player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, -1, 0, false, false));
                else player.removeEffect(MobEffects.INVISIBILITY);
            }
            case REACH_EXTEND -> {
                // Reach is clamped to 0..50 extra blocks. The old modifier is removed first, so a
                // value at or below 0.01 just clears it.
                double v = Math.max(0, Math.min(50.0, p.p1()));
                Identifier reachId = Identifier.fromNamespaceAndPath("worldpanel", "reach_extend");
                AttributeInstance b = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE);
                AttributeInstance e = player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE);
                if (b != null) {
                    b.removeModifier(reachId);
                    if (v > 0.01) b.addPermanentModifier(new AttributeModifier(reachId, v, AttributeModifier.Operation.ADD_VALUE));
                }
                if (e != null) {
                    e.removeModifier(reachId);
                    if (v > 0.01) e.addPermanentModifier(new AttributeModifier(reachId, v, AttributeModifier.Operation.ADD_VALUE));
                }
            }
            case ITEM_UNBREAKABLE -> {
                var held = player.getMainHandItem();
                if (held.isEmpty()) return;
                boolean on = p.p1() > 0.5;
                // The UNBREAKABLE component is a Unit marker: its presence alone makes the stack
                // unbreakable.
                if (on) held.set(DataComponents.UNBREAKABLE, net.minecraft.util.Unit.INSTANCE);
                else held.remove(DataComponents.UNBREAKABLE);
            }
            case ITEM_HIDE_GLINT -> {
                var held = player.getMainHandItem();
                if (held.isEmpty()) return;
                boolean on = p.p1() > 0.5;
                // A glint override of false hides the enchantment shimmer. Removing the override
                // returns to the item's default look.
                if (on) held.set(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, false);
                else held.remove(DataComponents.ENCHANTMENT_GLINT_OVERRIDE);
            }
            case ITEM_ALL_CURSES -> {
                var held = player.getMainHandItem();
                if (held.isEmpty()) return;
                var lookup = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
                lookup.listElements().forEach(holder -> {
                    // The contains("curse") test already covers both startsWith checks, so any
                    // enchantment whose path contains "curse" is applied at its max level.
                    String path = holder.getKey().identifier().getPath();
                    if (path.startsWith("binding_curse") || path.startsWith("vanishing_curse") || path.contains("curse")) {
                        held.enchant(holder, holder.value().getMaxLevel());
                    }
                });
            }
            case SEND_COMMAND -> {
                // The command runs with the player's own command source, so it is limited to the
                // player's own permission level.
                if (p.s() != null && !p.s().isEmpty()) {
                    server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), p.s());
                }
            }
            case ABILITY_METEOR_SHOWER -> {
                // Count is clamped to 1..200 and radius to 4..128. Spawn height is 60 to 80 blocks
                // up.
                int count = Math.max(1, Math.min(200, (int) p.p1()));
                double radius = Math.max(4.0, Math.min(128.0, p.p2()));
                Vec3 c = player.position();
                for (int i = 0; i < count; i++) {
                    double a = Math.random() * Math.PI * 2;
                    double d = Math.sqrt(Math.random()) * radius;
                    double xx = c.x + Math.cos(a) * d;
                    double zz = c.z + Math.sin(a) * d;
                    double yy = c.y + 60 + Math.random() * 20;
                    // Offset the spawn so they come in at a diagonal angle
                    var pos = new Vec3(xx - 25.0, yy, zz - 25.0);
                    var vel = new Vec3(0.6, -0.4, 0.6);
                    var fb = new LargeFireball(
                            level, player, vel, 4);
                    fb.setPos(pos.x, pos.y, pos.z);
                    level.addFreshEntity(fb);
                }
            }
            case ABILITY_BREAK_WAVE -> {
                // Radius is clamped to 1..16 and measured as a sphere around the player's block.
                // Air and blocks with negative destroy speed are skipped. Everything else is
                // destroyed with drops, credited to the player.
                int br = Math.max(1, Math.min(16, (int) p.p1()));
                BlockPos centerBp = player.blockPosition();
                double rSq = (double) br * br;
                for (BlockPos bp : BlockPos.betweenClosed(centerBp.offset(-br, -br, -br), centerBp.offset(br, br, br))) {
                    if (bp.distSqr(centerBp) > rSq) continue;
                    BlockState bs = level.getBlockState(bp);
                    if (bs.isAir() || bs.getDestroySpeed(level, bp) < 0) continue;
                    level.destroyBlock(bp, true, player);
                }
            }
            case ABILITY_WITHERING_TOUCH -> {
                // Targets the nearest entity on a 64-block line of sight. Only living targets get
                // 30 s (600 ticks) of Wither V and Weakness V.
                Entity tgt = rayTraceEntity(player, 64);
                if (tgt instanceof LivingEntity le) {
                    le.addEffect(new MobEffectInstance(MobEffects.WITHER, 600, 4, false, true));
                    le.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 600, 4, false, true));
                }
            }
            case ABILITY_ENDER_CHAIN -> {
                // Distance is clamped to 5..200. The player is moved from the feet position along
                // the full look vector, so looking up also lifts them.
                double dist = Math.max(5.0, Math.min(200.0, p.p1()));
                Vec3 target = player.position().add(player.getLookAngle().scale(dist));
                player.teleportTo(target.x, target.y, target.z);
                player.fallDistance = 0.0;
            }
            case FLY_SPEED -> {
                // The flying speed is the clamped multiplier times the vanilla 0.05: 2.0 gives
                // 0.1. onUpdateAbilities pushes the change to the client.
                double v = clampSpeed(p.p1());
                player.getAbilities().setFlyingSpeed((float) (v * 0.05));
                player.onUpdateAbilities();
            }
            case SET_GAMEMODE -> {
                // The mode id is clamped to 0..3 before GameType.byId, the same clamp
                // PLAYER_GAMEMODE uses.
                int idx = Math.max(0, Math.min(3, (int) p.p1()));
                player.setGameMode(net.minecraft.world.level.GameType.byId(idx));
            }
            case XP_ADD -> player.giveExperiencePoints((int) p.p1());
            case XP_RESET -> {
                // All three XP fields are zeroed before setExperienceLevels(0) runs.
                player.experienceLevel = 0;
                player.experienceProgress = 0;
                player.totalExperience = 0;
                player.setExperienceLevels(0);
            }
            case HEAL -> {
                // Clearing all effects also strips the infinite god effects, so they are added
                // again when god mode is on.
                player.setHealth(player.getMaxHealth());
                player.removeAllEffects();
                if (PlayerStateManager.get(player).godMode) applyGodEffects(player);
            }
            case FEED -> {
                player.getFoodData().setFoodLevel(20);
                player.getFoodData().setSaturation(20.0f);
            }
            // Raw packet coordinates in the player's current dimension, with no clamping.
            case TELEPORT -> player.teleportTo(p.p1(), p.p2(), p.p3());
            case REPAIR_ALL -> repairAll(player);
            case CLEAR_INVENTORY -> player.getInventory().clearContent();
            // Awards every recipe known to the server's recipe manager.
            case UNLOCK_RECIPES -> player.awardRecipes(server.getRecipeManager().getRecipes());
            case FILL_ITEM -> fillItem(player, p.s());
            case GIVE_ITEM -> giveItem(player, p.s(), (int) p.p1());
            case KILL_HOSTILE -> killHostile(player, level, p.p1());
            // Freezing mobs is a global flag in PlayerStateManager, not per player.
            case FREEZE_MOBS -> PlayerStateManager.setFreezeMobs(p.p1() > 0.5);
            case SPAWN_MOB -> spawnMobs(player, level, p.s(), (int) p.p1(), p.p2(), p.p3());
            case SPAWN_VARIANT -> spawnVariants(player, level, p.s(), (int) p.p1(), p.p2(), p.p3());
            case DISABLE_MOB_SPAWNING -> {
                boolean disabled = p.p1() > 0.5;
                // SPAWN_MOBS = master switch (all mobs); SPAWN_MONSTERS = hostile only.
                // When disabled, turn both off. When re-enabled, restore both to true.
                level.getGameRules().set(GameRules.SPAWN_MOBS, !disabled, server);
                level.getGameRules().set(GameRules.SPAWN_MONSTERS, !disabled, server);
            }
            case WEAR_HEAD -> {
                // Swaps the held stack with the head slot. A copy of the held item goes on the
                // head and the old helmet (possibly empty) replaces it in hand.
                var held = player.getMainHandItem();
                if (held.isEmpty()) return;
                var helmet = player.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.HEAD);
                player.setItemSlot(net.minecraft.world.entity.EquipmentSlot.HEAD, held.copy());
                player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, helmet);
            }
            case MIDAS_WALK -> {
                PlayerStateManager.get(player).midasWalk = p.p1() > 0.5;
                // The last position is cleared on every toggle, so tracking restarts from wherever
                // the player next is.
                PlayerStateManager.get(player).lastMidasPos = null;
            }
            case MIDAS_ATTACK -> PlayerStateManager.get(player).midasAttack = p.p1() > 0.5;
            case MIDAS_SET_BLOCK -> {
                if (p.s() != null && !p.s().isEmpty()) {
                    PlayerStateManager.get(player).midasBlock = p.s();
                }
            }
            case SET_TIME_SPEED -> PlayerStateManager.setTimeSpeed(p.p1());
            // Time speed and weather lock pass p1 through unclamped. The lock value is truncated
            // to an int.
            case WEATHER_LOCK -> PlayerStateManager.setWeatherLock((int) p.p1());
            case BIOME_PAINT -> paintBiome(player, level, p.s(), (int) p.p1());
            case WORLD_BACKUP -> backupWorld(player, server);
            case KICK_PLAYER -> {
                if (p.s() != null) {
                    ServerPlayer target = server.getPlayerList().getPlayerByName(p.s());
                    // Only an online player with that exact name is kicked, and the sender cannot
                    // kick themselves.
                    if (target != null && target != player) {
                        target.connection.disconnect(Component.literal("Kicked by " + player.getName().getString()));
                    }
                }
            }
            case OP_PLAYER -> {
                if (p.s() != null) {
                    ServerPlayer target = server.getPlayerList().getPlayerByName(p.s());
                    // Op and deop work only on players currently online under that name.
                    if (target != null) server.getPlayerList().op(new NameAndId(target.getGameProfile()));
                }
            }
            case DEOP_PLAYER -> {
                if (p.s() != null) {
                    ServerPlayer target = server.getPlayerList().getPlayerByName(p.s());
                    if (target != null) server.getPlayerList().deop(new NameAndId(target.getGameProfile()));
                }
            }
            case TP_TO_PLAYER -> {
                if (p.s() != null) {
                    ServerPlayer target = server.getPlayerList().getPlayerByName(p.s());
                    // Moves across dimensions if needed and copies the target's facing.
                    if (target != null) player.teleportTo(target.level(), target.getX(), target.getY(), target.getZ(), java.util.Set.of(), target.getYRot(), target.getXRot(), false);
                }
            }
            case TP_PLAYER_HERE -> {
                if (p.s() != null) {
                    ServerPlayer target = server.getPlayerList().getPlayerByName(p.s());
                    if (target != null) target.teleportTo(player.level(), player.getX(), player.getY(), player.getZ(), java.util.Set.of(), player.getYRot(), player.getXRot(), false);
                }
            }
            case FREE_CAM -> {
                boolean enable = p.p1() > 0.5;
                var st = PlayerStateManager.get(player);
                // Entry saves the game mode, position and rotation only on a real off-to-on
                // change, so repeated packets keep the original return point.
                if (enable && !st.freeCam) {
                    st.freeCam = true;
                    st.freeCamReturnMode = player.gameMode.getGameModeForPlayer();
                    st.freeCamReturnX = player.getX();
                    st.freeCamReturnY = player.getY();
                    st.freeCamReturnZ = player.getZ();
                    st.freeCamReturnYaw = player.getYRot();
                    st.freeCamReturnPitch = player.getXRot();
                    player.setGameMode(net.minecraft.world.level.GameType.SPECTATOR);
                } else if (!enable && st.freeCam) {
                    st.freeCam = false;
                    // Exit restores the saved mode, or CREATIVE if none was saved, and teleports
                    // back to the saved spot and facing.
                    var returnTo = st.freeCamReturnMode != null ? st.freeCamReturnMode : net.minecraft.world.level.GameType.CREATIVE;
                    player.setGameMode(returnTo);
                    player.teleportTo(player.level(), st.freeCamReturnX, st.freeCamReturnY, st.freeCamReturnZ, java.util.Set.of(), st.freeCamReturnYaw, st.freeCamReturnPitch, false);
                }
            }
            case SET_MAX_HEALTH -> {
                // The value is stored on state so it can be reapplied later through
                // reapplyMaxHealth, then applied to the attribute now.
                PlayerStateManager.get(player).maxHealth = p.p1();
                applyMaxHealth(player, p.p1());
            }

            case SET_PLAYER_MAX_HEALTH -> {
                // The target actions below look players up by name and do nothing when the name is
                // missing or the player is offline.
                var t = targetByName(server, p.s());
                if (t != null) {
                    PlayerStateManager.get(t).maxHealth = p.p1();
                    applyMaxHealth(t, p.p1());
                }
            }
            case PLAYER_LIGHTNING -> {
                var t = targetByName(server, p.s());
                if (t != null) spawnLightning(t.level(), new Vec3(t.getX(), t.getY(), t.getZ()));
            }
            case PLAYER_TNT -> {
                var t = targetByName(server, p.s());
                if (t != null) {
                    // Count has a floor of 1 but no upper clamp here. Each TNT lands within one
                    // block of the target on X and Z, keeps its default fuse and credits the
                    // sender.
                    int count = Math.max(1, (int) p.p1());
                    for (int i = 0; i < count; i++) {
                        var tnt = new net.minecraft.world.entity.item.PrimedTnt(t.level(),
                                t.getX() + (Math.random() - 0.5) * 2,
                                t.getY() + 0.1,
                                t.getZ() + (Math.random() - 0.5) * 2, player);
                        t.level().addFreshEntity(tnt);
                    }
                }
            }
            case PLAYER_EFFECT -> {
                // Payload: "playerName|effectId", p1 = duration in seconds, p2 = amplifier.
                var t = targetByName(server, p.s() != null && p.s().contains("|") ? p.s().split("\\|")[0] : p.s());
                if (t != null) {
                    var eff = BuiltInRegistries.MOB_EFFECT.get(
                            ResourceKey.create(Registries.MOB_EFFECT, Identifier.tryParse(p.s().contains("|") ? p.s().split("\\|")[1] : "minecraft:speed")));
                    if (eff.isPresent()) {
                        // The cast truncates before multiplying. For example, p1 = 2.7 becomes 2
                        // seconds, so 40 ticks. Any p1 below 1 becomes 20 ticks.
                        int dur = (int) Math.max(1, p.p1()) * 20;
                        int amp = (int) Math.max(0, p.p2());
                        t.addEffect(new MobEffectInstance(eff.get(), dur, amp, false, true));
                    }
                }
            }
            case PLAYER_KILL -> {
                var t = targetByName(server, p.s());
                if (t != null) t.kill(t.level());
            }
            case PLAYER_HEAL -> {
                var t = targetByName(server, p.s());
                if (t != null) {
                    t.setHealth(t.getMaxHealth());
                    t.removeAllEffects();
                }
            }
            case PLAYER_FEED -> {
                var t = targetByName(server, p.s());
                if (t != null) {
                    t.getFoodData().setFoodLevel(20);
                    t.getFoodData().setSaturation(20f);
                }
            }
            case PLAYER_GAMEMODE -> {
                var t = targetByName(server, p.s());
                if (t != null) {
                    int gm = Math.max(0, Math.min(3, (int) p.p1()));
                    t.setGameMode(net.minecraft.world.level.GameType.byId(gm));
                }
            }
            case PLAYER_FLY -> {
                var t = targetByName(server, p.s());
                if (t != null) {
                    boolean on = p.p1() > 0.5;
                    // Revoking flight also clears the flying flag, so the player falls instead of
                    // hovering. onUpdateAbilities syncs the change to the client.
                    t.getAbilities().mayfly = on;
                    if (!on) t.getAbilities().flying = false;
                    t.onUpdateAbilities();
                }
            }
            case PLAYER_GOD -> {
                var t = targetByName(server, p.s());
                if (t != null) {
                    boolean on = p.p1() > 0.5;
                    PlayerStateManager.get(t).godMode = on;
                    // Unlike the self GOD_MODE action, this also sets the abilities' invulnerable
                    // flag and syncs it.
                    t.getAbilities().invulnerable = on;
                    t.onUpdateAbilities();
                    if (on) applyGodEffects(t);
                    else {
                        t.removeEffect(MobEffects.RESISTANCE);
                        t.removeEffect(MobEffects.ABSORPTION);
                    }
                }
            }
            case PLAYER_INVISIBLE -> {
                var t = targetByName(server, p.s());
                if (t != null) {
                    boolean on = p.p1() > 0.5;
                    PlayerStateManager.get(t).invisible = on;
                    if (on) t.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, -1, 0, false, false));
                    else t.removeEffect(MobEffects.INVISIBILITY);
                }
            }
            case PLAYER_OPEN_INV -> {
                var t = targetByName(server, p.s());
                if (t != null) openRemoteInventory(player, t, false);
            }
            case PLAYER_OPEN_ENDER -> {
                var t = targetByName(server, p.s());
                if (t != null) openRemoteInventory(player, t, true);
            }
            case SET_TREE_FELLER_PARAMS -> {
                var st = PlayerStateManager.get(player);
                st.treeFellerDamageAxe = p.p1() > 0.5;
                // The axe-damage flag comes from p1. The max blocks come from p2, clamped to
                // 1..2048.
                st.treeFellerMaxBlocks = Math.max(1, Math.min(2048, (int) p.p2()));
            }
            case SET_MAX_HUNGER -> PlayerStateManager.get(player).noHungerDrain = p.p1() > 0.5;
            case SET_COOLDOWN -> CooldownConfig.set(p.s(), (long) p.p1());
            case SET_PERMISSION -> {
                if (p.s() == null || !p.s().contains("|")) return;
                String[] parts = p.s().split("\\|", 2);
                // The payload is "playerName|FEATURE", split at the first '|'. Feature.valueOf
                // throws for an unknown name, and handle's catch reports that as a failed action.
                PermissionManager.setByName(parts[0],
                        Feature.valueOf(parts[1]),
                        p.p1() > 0.5);
            }
            case SET_PLAYER_GROUP -> {
                if (p.s() == null || !p.s().contains("|")) return;
                String[] parts = p.s().split("\\|", 2);
                // The payload is "playerName|group", split at the first '|' only, so the group
                // part may itself contain '|'.
                PermissionGroups.setGroupByName(parts[0], parts[1]);
                player.sendSystemMessage(Component.literal("[WorldPanel] " + parts[0] + " → group '" + parts[1] + "'"));
            }
            case SET_PLAYER_SCALE -> {
                // Scale is clamped to 0.1..20, stored, then written to the SCALE attribute.
                double v = Math.max(0.1, Math.min(20.0, p.p1()));
                PlayerStateManager.get(player).playerScale = v;
                applyPlayerScale(player, v);
            }
            case KEEP_INVENTORY -> level.getGameRules().set(GameRules.KEEP_INVENTORY, p.p1() > 0.5, server);
            case ANTI_AFK -> PlayerStateManager.get(player).antiAfk = p.p1() > 0.5;
            // AFK minutes are clamped to 1..120 and auto-attack range to 1..20.
            case SET_AFK_MINUTES -> PlayerStateManager.get(player).afkMinutes = Math.max(1, Math.min(120, (int) p.p1()));
            case AUTO_ATTACK -> PlayerStateManager.get(player).autoAttack = p.p1() > 0.5;
            case SET_AUTO_ATTACK_RANGE -> PlayerStateManager.get(player).autoAttackRange = Math.max(1, Math.min(20.0, p.p1()));
            // The particle, trail and mob-filter selections are stored as raw truncated ints with
            // no range check. killHostile reads mobFilter.
            case COSMETIC_PARTICLE -> PlayerStateManager.get(player).cosmeticParticle = (int) p.p1();
            case MOVEMENT_TRAIL -> PlayerStateManager.get(player).movementTrail = (int) p.p1();
            case SET_MOB_FILTER -> PlayerStateManager.get(player).mobFilter = (int) p.p1();
            case SPAWN_STRUCTURE -> spawnStructure(player, level, p.s());
            // All six selection operations share editorOp. The payload carries the blocks and both
            // corners.
            case EDITOR_FILL_SELECTION, EDITOR_REPLACE_SELECTION,
                 EDITOR_HOLLOW_SELECTION, EDITOR_WALLS_SELECTION, EDITOR_ROOF_SELECTION, EDITOR_FLOOR_SELECTION ->
                editorOp(player, level, p.action(), p.s(), (int) p.p1(), (int) p.p2(), (int) p.p3());
            case EDITOR_COPY -> editorCopy(player, level, p.s());
            case EDITOR_PASTE -> editorPaste(player, level, p.s());
            case EDITOR_WALL_TEMPLATE -> {
                // A null template string is ignored, so the previous selection stays.
                if (p.s() != null) PlayerStateManager.get(player).wallTemplate = p.s();
            }
            case EDITOR_ROOF_TEMPLATE -> {
                if (p.s() != null) PlayerStateManager.get(player).roofTemplate = p.s();
            }
            case EDITOR_FLOOR_TEMPLATE -> {
                if (p.s() != null) PlayerStateManager.get(player).floorTemplate = p.s();
            }
            case EDITOR_SAVE_TEMPLATE -> {
                // Save and load move the player's clipboard to and from TemplateStorage. A false
                // result becomes a failure message.
                if (TemplateStorage.save(server, p.s(), PlayerStateManager.get(player))) {
                    player.sendSystemMessage(Component.literal("[WorldPanel] Saved template: " + p.s()));
                } else {
                    player.sendSystemMessage(Component.literal("[WorldPanel] Save failed (empty clipboard or bad name)"));
                }
            }
            case EDITOR_LOAD_TEMPLATE -> {
                if (TemplateStorage.load(server, level, p.s(), PlayerStateManager.get(player))) {
                    player.sendSystemMessage(Component.literal("[WorldPanel] Loaded template '" + p.s() + "' to clipboard. Use Paste at A to place."));
                } else {
                    player.sendSystemMessage(Component.literal("[WorldPanel] Load failed: " + p.s()));
                }
            }
            case EDITOR_DELETE_TEMPLATE -> {
                if (TemplateStorage.delete(server, p.s())) {
                    player.sendSystemMessage(Component.literal("[WorldPanel] Deleted: " + p.s()));
                }
            }
            case EDITOR_LIST_TEMPLATES -> {
                List<String> list = TemplateStorage.list(server);
                player.sendSystemMessage(Component.literal("[WorldPanel] Templates: " + String.join(", ", list)));
            }
            case EXPORT_GROUPS -> {
                // A null path means the export could not be written, and the player is told so.
                java.nio.file.Path dest = PermissionGroups.exportToDesktop();
                if (dest != null) {
                    player.sendSystemMessage(Component.literal(
                            "[WorldPanel] Groups exported to: " + dest));
                } else {
                    player.sendSystemMessage(Component.literal(
                            "[WorldPanel] Export failed (Desktop folder not accessible)"));
                }
            }

            // Actions that reach here, including any only handled on the client, are dropped
            // without a reply.
            default -> {
                // Actions without a server-side handler are ignored.
            }
        }
    }

    /** Find an online player by name. */
    private static ServerPlayer targetByName(MinecraftServer server, String name) {
        // Null or empty names short-circuit to null, so callers only need a null check.
        if (name == null || name.isEmpty()) return null;
        return server.getPlayerList().getPlayerByName(name);
    }

    /** Public hook to re-apply the max health modifier. */
    public static void reapplyMaxHealth(ServerPlayer p, double value) {
        // Public wrapper so code outside this class can re-apply a stored max-health value through
        // the same id-based modifier.
        applyMaxHealth(p, value);
    }

    /** Place a vanilla structure (e.g. minecraft:village_plains) near the player. */
    private static void spawnStructure(ServerPlayer player, ServerLevel level, String structureId) {
        // Null, empty or unparsable ids end silently, with no message to the player.
        if (structureId == null || structureId.isEmpty()) return;
        Identifier structure = Identifier.tryParse(structureId);
        if (structure == null) return;
        MinecraftServer server = level.getServer();
        if (server == null) return;
        // Use the server's command manager for placement — covers /place structure X x y z form.
        try {
            BlockPos pos = player.blockPosition();
            // Builds a "/place structure" command at the player's block position rather than
            // placing the structure through the API.
            String cmd = "place structure " + structure + " "
                    + pos.getX() + " " + pos.getY() + " " + pos.getZ();
            // The source is the server's, positioned at the player with all permissions, so
            // placement does not depend on the player's own level. The success message follows
            // whenever no exception is thrown.
            var src = server.createCommandSourceStack()
                    .withPosition(new Vec3(player.getX(), player.getY(), player.getZ()))
                    .withPermission(net.minecraft.server.permissions.PermissionSet.ALL_PERMISSIONS);
            server.getCommands().performPrefixedCommand(src, cmd);
            player.sendSystemMessage(Component.literal("[WorldPanel] Placed structure: " + structureId));
        } catch (Throwable t) {
            player.sendSystemMessage(Component.literal("[WorldPanel] Structure failed: " + t.getMessage()));
        }
    }

    /**
     * Editor entry points.
     * Payload format: "blockId|replaceWithBlock|aX,aY,aZ|bX,bY,bZ"
     */
    private static void editorOp(ServerPlayer player, ServerLevel level, ActionType op, String payload, int p1, int p2, int p3) {
        // Payload fields are block id, replacement block, corner A and corner B, each corner as
        // "x,y,z". String.split drops only trailing empty strings, so an empty replacement between
        // bars still leaves four parts.
        if (payload == null || payload.isEmpty()) return;
        // Clipboard ops use a different payload format — handled in editorCopy/editorPaste.
        String[] parts = payload.split("\\|");
        if (parts.length < 4) {
            player.sendSystemMessage(Component.literal("[WorldPanel] Editor: pick corner A (LMB) and B (RMB) first"));
            return;
        }
        String blockId = parts[0];
        String replaceWith = parts[1] == null || parts[1].isEmpty() ? "minecraft:air" : parts[1];
        int[] a = parseCoord(parts[2]);
        int[] b = parseCoord(parts[3]);
        if (a == null || b == null) return;
        BlockState block = parseBlockSafe(blockId);
        BlockState replace = parseBlockSafe(replaceWith);
        // Only the main block must resolve. A null replacement just makes REPLACE place nothing.
        if (block == null) return;
        int x1 = Math.min(a[0], b[0]), x2 = Math.max(a[0], b[0]);
        int y1 = Math.min(a[1], b[1]), y2 = Math.max(a[1], b[1]);
        // The corners are reordered to min and max per axis, so A and B may be picked in any
        // order.
        int z1 = Math.min(a[2], b[2]), z2 = Math.max(a[2], b[2]);
        // Read player's template selections (set via EDITOR_WALL/ROOF/FLOOR_TEMPLATE actions)
        PlayerStateManager.PlayerState st = PlayerStateManager.get(player);
        String template = st.wallTemplate;
        String roofTpl = st.roofTemplate;
        String floorTpl = st.floorTemplate;
        // A wall template applies only to the walls operation, and "plain" means no template.
        boolean useTemplate = (op == ActionType.EDITOR_WALLS_SELECTION) && template != null && !template.equals("plain");
        int width = x2 - x1 + 1, depth = z2 - z1 + 1, height = y2 - y1 + 1;
        // Roof and floor templates have their own generators — dispatch separately
        if (op == ActionType.EDITOR_ROOF_SELECTION && roofTpl != null && !roofTpl.equals("flat")) {
            int placed = RoofTemplates.build(roofTpl, level, block, x1, x2, y2, z1, z2);
            player.sendSystemMessage(Component.literal("[WorldPanel] Roof: " + placed + " blocks (" + roofTpl + ")"));
            return;
        }
        if (op == ActionType.EDITOR_FLOOR_SELECTION && floorTpl != null && !floorTpl.equals("plain")) {
            int placed = FloorTemplates.build(floorTpl, level, block, x1, x2, y1, z1, z2);
            player.sendSystemMessage(Component.literal("[WorldPanel] Floor: " + placed + " blocks (" + floorTpl + ")"));
            return;
        }
        int placed = 0;
        // Placement stops at 2,000,000 blocks. With Y outermost, a capped fill has completed every
        // lower layer and stops partway through one layer. For example, a 200×100×200 fill
        // (4,000,000 cells) stops halfway up.
        int max = 2_000_000;
        for (int y = y1; y <= y2 && placed < max; y++) {
            for (int x = x1; x <= x2 && placed < max; x++) {
                for (int z = z1; z <= z2 && placed < max; z++) {
                    // isEdge marks the outer ring in X/Z at every height. Walls are these vertical
                    // sides, and hollow adds the top and bottom layers.
                    boolean isEdge = (x == x1 || x == x2 || z == z1 || z == z2);
                    boolean isTop = (y == y2);
                    boolean isBottom = (y == y1);
                    boolean shouldPlace = switch (op) {
                        case EDITOR_FILL_SELECTION -> true;
                        case EDITOR_REPLACE_SELECTION -> {
                            if (replace == null) yield false;
                            BlockState cur = level.getBlockState(new BlockPos(x, y, z));
                            // Replace matches on block type only, so every state of the
                            // replacement block (rotation, age and so on) qualifies.
                            yield cur.getBlock() == replace.getBlock();
                        }
                        case EDITOR_HOLLOW_SELECTION -> isEdge || isTop || isBottom;
                        case EDITOR_WALLS_SELECTION -> isEdge;
                        case EDITOR_ROOF_SELECTION -> isTop;
                        case EDITOR_FLOOR_SELECTION -> isBottom;
                        default -> false;
                    };
                    if (!shouldPlace) continue;
                    BlockState toPlace = block;
                    if (useTemplate) {
                        // Compute position along the long axis (not the fixed axis)
                        // North/south walls (z=z1 or z=z2) vary X; east/west walls vary Z.
                        boolean nsWall = (z == z1 || z == z2);
                        int wallPos = nsWall ? (x - x1) : (z - z1);
                        int wallW = nsWall ? width : depth;
                        BlockState tplState =
                                WallTemplates.blockAt(template, block,
                                        wallPos, y - y1, wallW, height);
                        // A null from the template leaves that cell untouched, for example an
                        // opening in the wall.
                        if (tplState == null) continue; // template says leave blank here
                        toPlace = tplState;
                    }
                    // Flag 2 sends the change to clients without notifying neighbouring blocks.
                    level.setBlock(new BlockPos(x, y, z), toPlace, 2);
                    placed++;
                }
            }
        }
        player.sendSystemMessage(Component.literal("[WorldPanel] Editor: placed " + placed + " blocks"));
    }

    /** Copy the cuboid between corners A and B into the player's clipboard. */
    private static void editorCopy(ServerPlayer player, ServerLevel level, String payload) {
        // Uses the same payload layout as editorOp but reads only the two corners.
        if (payload == null) return;
        String[] parts = payload.split("\\|");
        if (parts.length < 4) {
            player.sendSystemMessage(Component.literal("[WorldPanel] Editor: pick corners A and B first"));
            return;
        }
        int[] a = parseCoord(parts[2]);
        int[] b = parseCoord(parts[3]);
        if (a == null || b == null) return;
        int x1 = Math.min(a[0], b[0]), y1 = Math.min(a[1], b[1]), z1 = Math.min(a[2], b[2]);
        int x2 = Math.max(a[0], b[0]), y2 = Math.max(a[1], b[1]), z2 = Math.max(a[2], b[2]);
        PlayerStateManager.PlayerState st = PlayerStateManager.get(player);
        // The old clipboard is cleared before the scan, so a copy always replaces the previous
        // one.
        st.clipboard.clear();
        for (int y = y1; y <= y2; y++)
            for (int x = x1; x <= x2; x++)
                for (int z = z1; z <= z2; z++) {
                    BlockState s = level.getBlockState(new BlockPos(x, y, z));
                    // Air is not stored, so pasting leaves the existing blocks wherever the source
                    // had air.
                    if (s.isAir()) continue;
                    // Offsets are relative to the minimum corner, so every entry has rx, ry, rz ≥
                    // 0.
                    st.clipboard.add(new PlayerStateManager.ClipEntry(x - x1, y - y1, z - z1, s));
                }
        st.clipSizeX = x2 - x1 + 1;
        st.clipSizeY = y2 - y1 + 1;
        st.clipSizeZ = z2 - z1 + 1;
        player.sendSystemMessage(Component.literal("[WorldPanel] Copied " + st.clipboard.size() + " blocks"
                + " (" + st.clipSizeX + "×" + st.clipSizeY + "×" + st.clipSizeZ + ")"));
    }

    /** Paste the player's clipboard at corner A, or at the player if none. Payload: "_|_|aX,aY,aZ". */
    private static void editorPaste(ServerPlayer player, ServerLevel level, String payload) {
        // The empty-clipboard message is sent before the payload is examined, so it appears even
        // for a null payload.
        PlayerStateManager.PlayerState st = PlayerStateManager.get(player);
        if (st.clipboard.isEmpty()) {
            player.sendSystemMessage(Component.literal("[WorldPanel] Clipboard is empty — Copy first"));
            return;
        }
        if (payload == null) return;
        String[] parts = payload.split("\\|");
        BlockPos origin;
        // A present, non-empty corner A becomes the origin, and a malformed one cancels the paste.
        // Without one, the player's block position is used.
        if (parts.length >= 3 && parts[2] != null && !parts[2].isEmpty()) {
            int[] a = parseCoord(parts[2]);
            if (a == null) return;
            origin = new BlockPos(a[0], a[1], a[2]);
        } else {
            origin = player.blockPosition();
        }
        int placed = 0;
        for (PlayerStateManager.ClipEntry e : st.clipboard) {
            // The copied minimum corner lands on the origin. Every stored entry is placed with
            // flag 2, so the count equals the clipboard size.
            BlockPos pos = origin.offset(e.rx, e.ry, e.rz);
            level.setBlock(pos, e.state, 2);
            placed++;
        }
        player.sendSystemMessage(Component.literal("[WorldPanel] Pasted " + placed + " blocks at "
                + origin.getX() + ", " + origin.getY() + ", " + origin.getZ()));
    }

    /**
     * Expects exactly three comma-separated integers. For example, "10,64,-3" gives [10, 64, -3],
     * while "10,64" or "1, 2, 3" (the spaces make parseInt fail) give null.
     */
    private static int[] parseCoord(String s) {
        if (s == null) return null;
        String[] p = s.split(",");
        if (p.length != 3) return null;
        try {
            return new int[]{Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])};
        } catch (NumberFormatException e) { return null; }
    }

    /**
     * Identifier.parse throws on malformed text, and the catch turns that into null. An id missing
     * from the block registry also gives null. Otherwise the block's default state is returned.
     */
    static BlockState parseBlockSafe(String id) {
        if (id == null || id.isEmpty()) return null;
        try {
            Identifier rl = Identifier.parse(id);
            net.minecraft.world.level.block.Block b =
                    BuiltInRegistries.BLOCK.get(rl).map(Holder.Reference::value).orElse(null);
            return b == null ? null : b.defaultBlockState();
        } catch (Throwable t) {
            return null;
        }
    }

    /** Apply Player Size Slider via the vanilla SCALE attribute. */
    public static void applyPlayerScale(ServerPlayer p, double value) {
        // For example, a value of 0.5 adds -0.5 to the base of 1.0. A value within 0.001 of 1.0
        // leaves no modifier after the removal.
        Identifier id = Identifier.fromNamespaceAndPath("worldpanel", "player_scale");
        AttributeInstance attr = p.getAttribute(Attributes.SCALE);
        if (attr == null) return;
        attr.removeModifier(id);
        if (Math.abs(value - 1.0) > 0.001) {
            // ADD_VALUE on a per-attribute basis: scale value is added directly.
            // SCALE base is 1.0, so we add (value - 1.0) to make final = value.
            attr.addPermanentModifier(new AttributeModifier(id, value - 1.0, AttributeModifier.Operation.ADD_VALUE));
        }
    }

    /** Apply Max Health via attribute modifier. Slider value 20 = vanilla max. */
    private static void applyMaxHealth(ServerPlayer p, double value) {
        // The vanilla base of 20 is assumed rather than read from the attribute. For example, 40
        // adds +20, and 20 leaves no modifier.
        Identifier id = Identifier.fromNamespaceAndPath("worldpanel", "max_health");
        AttributeInstance attr = p.getAttribute(Attributes.MAX_HEALTH);
        if (attr == null) return;
        attr.removeModifier(id);
        double base = 20.0; // vanilla base max health
        double delta = value - base;
        if (Math.abs(delta) > 0.001) {
            attr.addPermanentModifier(new AttributeModifier(id, delta, AttributeModifier.Operation.ADD_VALUE));
        }
        // Lowering the maximum clips current health down to it. Raising it does not heal.
        if (p.getHealth() > p.getMaxHealth()) p.setHealth(p.getMaxHealth());
    }

    /** Open a remote inventory or ender chest for any player in a chest-style menu. */
    private static void openRemoteInventory(ServerPlayer viewer, ServerPlayer target, boolean enderChest) {
        // Each menu is built over the target's own live container, so items moved in the viewer's
        // menu change the target's ender chest or inventory directly. Failures become a chat line.
        try {
            net.minecraft.world.SimpleMenuProvider provider;
            if (enderChest) {
                var ec = target.getEnderChestInventory();
                // The ender chest gets a three-row chest menu (27 slots).
                provider = new net.minecraft.world.SimpleMenuProvider(
                        (id, inv, p) -> net.minecraft.world.inventory.ChestMenu.threeRows(id, inv, ec),
                        Component.literal(target.getName().getString() + " Ender Chest"));
            } else {
                var inv = target.getInventory();
                // The player inventory is shown in a six-row chest menu.
                provider = new net.minecraft.world.SimpleMenuProvider(
                        (id, viewerInv, p) -> net.minecraft.world.inventory.ChestMenu.sixRows(id, viewerInv, inv),
                        Component.literal(target.getName().getString() + " Inventory"));
            }
            viewer.openMenu(provider);
        } catch (Throwable t) {
            viewer.sendSystemMessage(Component.literal(
                    "[WorldPanel] Cannot open: " + t.getMessage()));
        }
    }

    /** Paint biome via vanilla /fillbiome command. */
    private static void paintBiome(ServerPlayer player, ServerLevel level, String biomeId, int radius) {
        // Radius is clamped to 1..64, giving a square of side 2r+1. Y spans ±64 around the player,
        // clipped to the world's min and max Y.
        if (biomeId == null || biomeId.isEmpty()) return;
        var server = level.getServer();
        if (server == null) return;
        int r = Math.max(1, Math.min(64, radius));
        BlockPos c = player.blockPosition();
        int x1 = c.getX() - r, x2 = c.getX() + r;
        int z1 = c.getZ() - r, z2 = c.getZ() + r;
        // Limit Y range — biomes are 4x4x4 cell granularity which is much bigger than blocks
        int yRange = 64;
        int y1 = Math.max(level.getMinY(), c.getY() - yRange);
        int y2 = Math.min(level.getMaxY(), c.getY() + yRange);
        // A bare name gets the vanilla namespace. For example, "desert" becomes
        // "minecraft:desert".
        String biome = biomeId.contains(":") ? biomeId : "minecraft:" + biomeId;
        Identifier biomeKey = Identifier.tryParse(biome);
        if (biomeKey == null) return;
        // /fillbiome <from> <to> <biome> — uses biome cells, not blocks
        String cmd = String.format("fillbiome %d %d %d %d %d %d %s", x1, y1, z1, x2, y2, z2, biomeKey);
        try {
            var src = server.createCommandSourceStack()
                    .withPosition(new Vec3(player.getX(), player.getY(), player.getZ()))
                    .withPermission(net.minecraft.server.permissions.PermissionSet.ALL_PERMISSIONS);
            server.getCommands().performPrefixedCommand(src, cmd);
            player.sendSystemMessage(Component.literal("[WorldPanel] Biome '" + biome + "' painted. Move away and back to see changes."));
        } catch (Throwable t) {
            player.sendSystemMessage(Component.literal("[WorldPanel] Biome paint failed: " + t.getMessage()));
        }
    }

    /** Copy the world directory into a timestamped folder under "worldpanel-backups". */
    private static void backupWorld(ServerPlayer player, MinecraftServer server) {
        try {
            // server.getWorldPath(LevelResource.ROOT) returns saves/<world>/.; normalize() drops the
            // trailing "." so getFileName() is the world name
            var worldDir = server.getWorldPath(LevelResource.ROOT).toAbsolutePath().normalize();
            // Backups go two levels above the world folder, beside saves/
            var baseDir = worldDir.getParent().getParent();
            // The backup folder is created if missing, and each run gets its own subfolder named
            // worldName-yyyyMMdd-HHmmss.
            var backupsDir = baseDir.resolve("worldpanel-backups");
            Files.createDirectories(backupsDir);
            String stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss"));
            String worldName = worldDir.getFileName().toString();
            var dest = backupsDir.resolve(worldName + "-" + stamp);
            Files.createDirectories(dest);
            // Save the world first, then copy contents recursively
            player.sendSystemMessage(Component.literal("[WorldPanel] Backup started to " + dest));
            // Everything is saved before copying so the files on disk match the live world.
            server.saveEverything(true, true, true);
            copyTree(worldDir, dest);
            player.sendSystemMessage(Component.literal("[WorldPanel] Backup complete: " + dest));
        } catch (Throwable t) {
            player.sendSystemMessage(Component.literal("[WorldPanel] Backup failed: " + t.getMessage()));
        }
    }

    private static void copyTree(java.nio.file.Path src, java.nio.file.Path dest) throws java.io.IOException {
        // Files.walk includes the root itself, which relativizes to an empty path and resolves to
        // dest. The stream is closed by try-with-resources.
        try (var stream = Files.walk(src)) {
            stream.forEach(p -> {
                try {
                    // The relative path is converted to a string before resolving, so the walk's
                    // path joins onto dest as plain text.
                    var target = dest.resolve(src.relativize(p).toString());
                    if (Files.isDirectory(p)) Files.createDirectories(target);
                    else {
                        // The parent directories are created so a file is never copied before its
                        // folder exists, whatever order the walk produces.
                        Files.createDirectories(target.getParent());
                        // Existing files are overwritten. An IOException on one entry is
                        // swallowed, so that entry is skipped and the walk continues.
                        Files.copy(p, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                } catch (java.io.IOException ignored) {}
            });
        }
    }

    /** Build a shape block by block around the player. */
    private static void buildShape(ServerPlayer player, ServerLevel level, String payload, int sx, int sy, int sz) {
        // The payload is "blockId|SHAPE|hollow". A missing part, an unknown id, an unknown shape
        // name or an unregistered block ends silently.
        if (payload == null) return;
        String[] parts = payload.split("\\|");
        if (parts.length < 3) return;
        Identifier id = Identifier.tryParse(parts[0]);
        if (id == null) return;
        BuildShape shape;
        try { shape = BuildShape.valueOf(parts[1]); } catch (IllegalArgumentException e) { return; }
        // Only the exact text "1" means hollow. Anything else fills the shape solid.
        boolean hollow = "1".equals(parts[2]);
        var block = BuiltInRegistries.BLOCK.get(id).map(Holder.Reference::value).orElse(null);
        if (block == null) return;
        BlockState target = block.defaultBlockState();
        int rx = Math.max(1, Math.min(128, sx));
        int ry = Math.max(1, Math.min(128, sy));
        int rz = Math.max(1, Math.min(128, sz));
        // Each size is clamped to 1..128. The scan covers a cube of side 2·bound+1 around the
        // player's block and asks the shape, for each offset, whether it belongs to the shell or
        // the solid.
        int bound = shape.bounds(rx, ry, rz);
        BlockPos center = player.blockPosition();
        for (int dx = -bound; dx <= bound; dx++) {
            for (int dy = -bound; dy <= bound; dy++) {
                for (int dz = -bound; dz <= bound; dz++) {
                    boolean place = hollow
                            ? shape.isShellCell(dx, dy, dz, rx, ry, rz)
                            : shape.contains(dx, dy, dz, rx, ry, rz);
                    if (place) {
                        BlockPos pos = center.offset(dx, dy, dz);
                        level.setBlock(pos, target, 2);
                    }
                }
            }
        }
    }

    /** Fill a box centered horizontally on the player, extending upward. payload = blockId; sizes = (sx,sy,sz). */
    private static void fillCube(ServerPlayer player, ServerLevel level, String blockId, int w, int hi, int d) {
        // An unparsable id or an unregistered block ends silently.
        Identifier id = Identifier.tryParse(blockId);
        if (id == null) return;
        var block = BuiltInRegistries.BLOCK.get(id).map(Holder.Reference::value).orElse(null);
        if (block == null) return;
        BlockState state = block.defaultBlockState();
        // Width and depth are halved with integer division and scanned from -half to +half. For
        // example, a width of 4 or 5 both give 5 columns, so even sizes come out one larger.
        int w2 = Math.max(1, Math.min(256, w)) / 2;
        int hh = Math.max(1, Math.min(256, hi));
        int d2 = Math.max(1, Math.min(256, d)) / 2;
        BlockPos center = player.blockPosition();
        for (int dx = -w2; dx <= w2; dx++) {
            // Height starts at the player's feet layer and rises hh blocks. Each size is clamped
            // to 1..256.
            for (int dy = 0; dy < hh; dy++) {
                for (int dz = -d2; dz <= d2; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    level.setBlock(pos, state, 2);
                }
            }
        }
    }

    /** Replace blocks of one type with another within a cubic radius. payload = "FromId,ToId". */
    private static void replaceBlocks(ServerPlayer player, ServerLevel level, String fromTo, int radius) {
        // The payload is "fromId,toId", separated by a comma rather than '|'. Any other number of
        // parts ends silently.
        if (fromTo == null) return;
        String[] parts = fromTo.split(",");
        if (parts.length != 2) return;
        Identifier fromId = Identifier.tryParse(parts[0]);
        Identifier toId   = Identifier.tryParse(parts[1]);
        if (fromId == null || toId == null) return;
        var fromBlock = BuiltInRegistries.BLOCK.get(fromId).map(Holder.Reference::value).orElse(null);
        var toBlock   = BuiltInRegistries.BLOCK.get(toId).map(Holder.Reference::value).orElse(null);
        if (fromBlock == null || toBlock == null) return;
        BlockState target = toBlock.defaultBlockState();
        // Radius is clamped to 1..64 over a full cube of side 2r+1, not a sphere. Any state of the
        // source block matches.
        int r = Math.max(1, Math.min(64, radius));
        BlockPos center = player.blockPosition();
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    BlockState bs = level.getBlockState(pos);
                    if (bs.is(fromBlock)) level.setBlock(pos, target, 2);
                }
            }
        }
    }

    /** Place a solid sphere centered on player. */
    private static void buildSphere(ServerPlayer player, ServerLevel level, String blockId, int radius) {
        Identifier id = Identifier.tryParse(blockId);
        if (id == null) return;
        var block = BuiltInRegistries.BLOCK.get(id).map(Holder.Reference::value).orElse(null);
        if (block == null) return;
        BlockState target = block.defaultBlockState();
        int r = Math.max(1, Math.min(64, radius));
        Vec3 center = player.position();
        // The centre uses (int) truncation of the exact position, not floor, so for negative
        // coordinates it rounds toward zero. For example, -3.7 becomes -3.
        int cx = (int) center.x, cy = (int) center.y, cz = (int) center.z;
        // Cells with dx²+dy²+dz² ≤ r² are filled. For example, r = 2 fills 33 blocks: 1 centre, 6
        // at distance² 1, 12 at 2, 8 at 3 and 6 at 4.
        double rSq = (double) r * r;
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    double dSq = (double) dx * dx + (double) dy * dy + (double) dz * dz;
                    if (dSq > rSq) continue;
                    BlockPos pos = new BlockPos(cx + dx, cy + dy, cz + dz);
                    level.setBlock(pos, target, 2);
                }
            }
        }
    }

    /** Custom nuke: kill all entities in radius, destroy blocks, set off explosions. */
    public static void customNuke(ServerPlayer player, ServerLevel level, Vec3 center, int radius) {
        // The centre is floored per axis, and both entities and blocks are measured against the
        // same squared radius.
        int cx = (int) Math.floor(center.x), cy = (int) Math.floor(center.y), cz = (int) Math.floor(center.z);
        double rSq = (double) radius * radius;
        // 1) Kill all entities inside radius
        AABB area = new AABB(cx - radius, cy - radius, cz - radius, cx + radius, cy + radius, cz + radius);
        for (Entity e : level.getEntities(player, area)) {
            if (e == player) continue;
            if (e.position().distanceToSqr(center) > rSq) continue;
            // Living entities are killed. Everything else, such as items and projectiles, is
            // discarded. Entities are cleared before any block changes.
            if (e instanceof LivingEntity le) le.kill(level);
            else e.discard();
        }
        // 2) Destroy blocks (lower blast: just set to air, no item drops)
        BlockState air =
                net.minecraft.world.level.block.Blocks.AIR.defaultBlockState();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    double dSq = (double) dx * dx + (double) dy * dy + (double) dz * dz;
                    if (dSq > rSq) continue;
                    BlockPos pos = new BlockPos(cx + dx, cy + dy, cz + dz);
                    BlockState bs = level.getBlockState(pos);
                    if (bs.isAir()) continue;
                    // Blocks with negative destroy speed survive the crater. The rest become air
                    // with flag 2, with no drops and no neighbour updates.
                    if (bs.getDestroySpeed(level, pos) < 0) continue;
                    level.setBlock(pos, air, 2);
                }
            }
        }
        // 3) Scatter 4-12 visible explosions around the crater
        int clusterCount = Math.min(12, Math.max(4, radius / 6));
        for (int i = 0; i < clusterCount; i++) {
            double a = Math.random() * Math.PI * 2;
            double d = Math.random() * radius * 0.7;
            double xx = center.x + Math.cos(a) * d;
            double zz = center.z + Math.sin(a) * d;
            // The vertical offset ranges from -0.15·radius to +0.35·radius, so most blasts sit
            // above the centre. Each blast is a power-6 TNT-type explosion.
            double yy = center.y + (Math.random() - 0.3) * radius * 0.5;
            level.explode(player, xx, yy, zz, 6f, Level.ExplosionInteraction.TNT);
        }
    }

    /** Find the entity the player is looking at, within maxDist blocks. */
    private static Entity rayTraceEntity(ServerPlayer player, double maxDist) {
        // Only entity boxes are tested; terrain between the eye and an entity is not. Each
        // candidate's box is inflated by 0.3 and clipped against the eye-to-end segment, and the
        // closest hit within maxDist wins.
        Vec3 eye = player.getEyePosition();
        Vec3 dir = player.getLookAngle().scale(maxDist);
        Vec3 end = eye.add(dir);
        // The search box is the player's box stretched along the ray and inflated by 1, so every
        // entity the segment can touch is a candidate.
        AABB area = player.getBoundingBox().expandTowards(dir).inflate(1.0);
        Entity closest = null;
        double minDistSq = maxDist * maxDist;
        for (Entity e : player.level().getEntities(player, area)) {
            if (e == player || !e.isAlive()) continue;
            AABB box = e.getBoundingBox().inflate(0.3);
            Optional<Vec3> opt = box.clip(eye, end);
            if (opt.isPresent()) {
                double dSq = eye.distanceToSqr(opt.get());
                if (dSq < minDistSq) { minDistSq = dSq; closest = e; }
            }
        }
        return closest;
    }

    /** Where the player is pointing — block hit or far end of 96-block ray. */
    private static Vec3 getCrosshairPos(ServerPlayer player) {
        // Blocks are hit by their outline shape, and fluids are ignored. On a miss, the hit
        // result's location is the ray end, 96 blocks out.
        Vec3 eye = player.getEyePosition();
        Vec3 end = eye.add(player.getLookAngle().scale(96));
        HitResult hit = player.level().clip(new ClipContext(eye, end,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        return hit.getLocation();
    }

    private static void spawnLightning(ServerLevel level, Vec3 pos) {
        // create can return null, in which case nothing spawns. The bolt is placed with zero
        // rotation.
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(level, EntitySpawnReason.COMMAND);
        if (bolt == null) return;
        bolt.snapTo(pos.x, pos.y, pos.z, 0f, 0f);
        level.addFreshEntity(bolt);
    }

    private static void launchFireball(ServerPlayer player, ServerLevel level, double power) {
        // The speed vector is half the unit look vector. The spawn point is 1.5 blocks ahead of
        // the eye.
        Vec3 dir = player.getLookAngle().normalize().scale(0.5);
        // Spawn slightly in front of the player so the fireball doesn't get stuck in their hitbox.
        Vec3 spawn = player.getEyePosition().add(dir.normalize().scale(1.5));
        // Power is clamped to 1..50 and passed to the fireball as its explosion strength.
        int pwr = Math.max(1, Math.min(50, (int) power));
        LargeFireball fb = new LargeFireball(level, player, dir, pwr);
        fb.setPos(spawn.x, spawn.y, spawn.z);
        level.addFreshEntity(fb);
    }

    /** Launch one fireball of a volley with random position and direction jitter. */
    public static void launchFireballSpread(ServerPlayer player, ServerLevel level,
                                             double power, double spread) {
        // Fires one fireball of a volley. Power is clamped to 1..20, tighter than the single
        // fireball's 50.
        Vec3 baseDir = player.getLookAngle().normalize();
        // Build an orthonormal basis so we can add jitter perpendicular to baseDir.
        Vec3 right = new Vec3(-baseDir.z, 0, baseDir.x);
        // When looking straight up or down, the horizontal perpendicular collapses to zero length,
        // so a fixed X axis is used instead.
        if (right.lengthSqr() < 1e-6) right = new Vec3(1, 0, 0);
        right = right.normalize();
        Vec3 up = baseDir.cross(right).normalize();

        // Random position jitter so salvo doesn't stack on top of itself
        double offR = (Math.random() - 0.5) * 4.0;
        double offU = (Math.random() - 0.5) * 4.0;
        Vec3 spawn = player.getEyePosition()
                .add(baseDir.scale(3.0))
                .add(right.scale(offR))
                .add(up.scale(offU));

        // Direction jitter: scale spread (degrees → fraction) in random cone
        double s = spread * 0.01;
        // spread is scaled by 0.01 and each side component is random within ±s/2. For example,
        // spread 60 gives up to ±0.3 per axis, about 23° off-axis at most.
        Vec3 dir = baseDir
                .add(right.scale((Math.random() - 0.5) * s))
                .add(up.scale((Math.random() - 0.5) * s))
                .normalize()
                .scale(0.5);

        int pwr = Math.max(1, Math.min(20, (int) power));
        LargeFireball fb = new LargeFireball(level, player, dir, pwr);
        fb.setPos(spawn.x, spawn.y, spawn.z);
        level.addFreshEntity(fb);
    }

    // ----- Combat / utility helpers -----

    /** Push all entities within radius outward from the player. */
    private static void waveKnockback(ServerPlayer player, ServerLevel level, double power, double radius) {
        // Power is clamped to 0.1..20 and radius to 1..128, over a cube. Velocity is replaced, not
        // added: outward unit direction × power plus 0.4 upward.
        double pwr = Math.max(0.1, Math.min(20.0, power));
        double r = Math.max(1.0, Math.min(128.0, radius));
        Vec3 origin = player.position();
        AABB area = new AABB(origin.x - r, origin.y - r, origin.z - r, origin.x + r, origin.y + r, origin.z + r);
        for (Entity e : level.getEntities(player, area)) {
            if (e == player) continue;
            Vec3 push = e.position().subtract(origin);
            // An entity at the exact origin has no outward direction, so it is pushed straight up.
            if (push.lengthSqr() < 1e-6) push = new Vec3(0, 1, 0);
            push = push.normalize().scale(pwr).add(0, 0.4, 0);
            e.setDeltaMovement(push);
            // hurtMarked makes the server send the new velocity to clients.
            e.hurtMarked = true;
        }
    }

    /** Pull all entities within radius toward the player. */
    private static void waveVacuum(ServerPlayer player, ServerLevel level, double power, double radius) {
        // Power is clamped to 0.1..10. The pull point is half a block above the feet.
        double pwr = Math.max(0.1, Math.min(10.0, power));
        double r = Math.max(1.0, Math.min(128.0, radius));
        Vec3 origin = player.position().add(0, 0.5, 0);
        AABB area = new AABB(origin.x - r, origin.y - r, origin.z - r, origin.x + r, origin.y + r, origin.z + r);
        for (Entity e : level.getEntities(player, area)) {
            if (e == player) continue;
            Vec3 dist = origin.subtract(e.position());
            // Entities within √1.5, about 1.22 blocks, of the pull point are left alone. Others
            // get their velocity set toward it.
            if (dist.lengthSqr() < 1.5) continue;
            Vec3 pull = dist.normalize().scale(pwr);
            e.setDeltaMovement(pull);
            e.hurtMarked = true;
        }
    }

    /** Apply levitation to all living entities within radius. duration in seconds. */
    private static void waveLevitate(ServerPlayer player, ServerLevel level, double durSeconds, double radius) {
        double r = Math.max(1.0, Math.min(128.0, radius));
        // The duration is seconds × 20, clamped to 20..12000 ticks (1 s to 10 min). Amplifier 2 is
        // Levitation III.
        int dur = Math.max(20, Math.min(12000, (int) (durSeconds * 20)));
        Vec3 origin = player.position();
        AABB area = new AABB(origin.x - r, origin.y - r, origin.z - r, origin.x + r, origin.y + r, origin.z + r);
        for (Entity e : level.getEntities(player, area)) {
            if (e == player) continue;
            if (e instanceof LivingEntity living) {
                living.addEffect(new MobEffectInstance(MobEffects.LEVITATION, dur, 2, false, false));
            }
        }
    }

    /** Apply slowness + mining fatigue (standing in for "frozen") to all living entities within radius. */
    private static void waveFreeze(ServerPlayer player, ServerLevel level, double durSeconds, double radius) {
        double r = Math.max(1.0, Math.min(128.0, radius));
        int dur = Math.max(20, Math.min(12000, (int) (durSeconds * 20)));
        Vec3 origin = player.position();
        AABB area = new AABB(origin.x - r, origin.y - r, origin.z - r, origin.x + r, origin.y + r, origin.z + r);
        for (Entity e : level.getEntities(player, area)) {
            if (e == player) continue;
            if (e instanceof LivingEntity living) {
                // Heavy slowness + mining fatigue to simulate being frozen
                living.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, dur, 9, false, false));
                living.addEffect(new MobEffectInstance(MobEffects.MINING_FATIGUE, dur, 9, false, false));
            }
        }
    }

    /** Heal + feed all players within radius. */
    private static void waveHeal(ServerPlayer player, ServerLevel level, double durSeconds, double radius) {
        double r = Math.max(1.0, Math.min(128.0, radius));
        int dur = Math.max(20, Math.min(12000, (int) (durSeconds * 20)));
        Vec3 origin = player.position();
        AABB area = new AABB(origin.x - r, origin.y - r, origin.z - r, origin.x + r, origin.y + r, origin.z + r);
        for (Entity e : level.getEntities(player, area)) {
            // Only players in the cube are affected. They get full health, food level 20, and
            // Regeneration V plus Absorption V for the clamped duration.
            if (e instanceof Player p) {
                p.setHealth(p.getMaxHealth());
                p.getFoodData().setFoodLevel(20);
                p.addEffect(new MobEffectInstance(MobEffects.REGENERATION, dur, 4, false, false));
                p.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, dur, 4, false, false));
            }
        }
    }

    /** Set a boolean gamerule by full id, e.g. "minecraft:keep_inventory". */
    private static void setGameruleBool(MinecraftServer server, ServerLevel level, String id, boolean value) {
        // Unknown ids and rules of a different type are ignored. The type check is what makes the
        // unchecked cast to GameRule<Boolean> valid.
        Identifier identifier = Identifier.tryParse(id);
        if (identifier == null) return;
        GameRule<?> rule = BuiltInRegistries.GAME_RULE.getValue(identifier);
        if (rule == null) return;
        if (rule.gameRuleType() != GameRuleType.BOOL) return;
        @SuppressWarnings("unchecked")
        GameRule<Boolean> bRule = (GameRule<Boolean>) rule;
        level.getGameRules().set(bRule, value, server);
    }

    /** Set an int gamerule by full id, e.g. "minecraft:random_tick_speed". */
    private static void setGameruleInt(MinecraftServer server, ServerLevel level, String id, int value) {
        // Same lookup as the boolean version, but the rule must be INT before the cast.
        Identifier identifier = Identifier.tryParse(id);
        if (identifier == null) return;
        GameRule<?> rule = BuiltInRegistries.GAME_RULE.getValue(identifier);
        if (rule == null) return;
        if (rule.gameRuleType() != GameRuleType.INT) return;
        @SuppressWarnings("unchecked")
        GameRule<Integer> iRule = (GameRule<Integer>) rule;
        level.getGameRules().set(iRule, value, server);
    }

    /**
     * Build a {@link MobEffectInstance} from a packet using the standard
     * "s=effect id, p1=duration sec, p2=amplifier, p3=infinite 0/1" payload encoding.
     * Returns null if the effect id is unknown.
     */
    private static MobEffectInstance buildEffectInstance(ServerActionPacket p) {
        // An empty, unparsable or unregistered id gives null.
        if (p.s() == null || p.s().isEmpty()) return null;
        Identifier id = Identifier.tryParse(p.s());
        if (id == null) return null;
        MobEffect effect = BuiltInRegistries.MOB_EFFECT.getValue(id);
        if (effect == null) return null;
        Holder<MobEffect> holder = BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);
        boolean infinite = p.p3() > 0.5;
        // For example, p1 = 1.5 gives 30 ticks, and p1 = 0 gives the 1-tick floor. The infinite
        // flag overrides this with -1.
        int duration = infinite ? -1 : Math.max(1, (int) (p.p1() * 20));
        // Amplifier is clamped to 0..255. Effects built here are visible and not ambient.
        int amplifier = Math.max(0, Math.min(255, (int) p.p2()));
        return new MobEffectInstance(holder, duration, amplifier, false, true);
    }

    /** Apply a single effect to the player (EFFECT_APPLY). */
    private static void applyEffectToPlayer(ServerPlayer player, ServerActionPacket p) {
        MobEffectInstance instance = buildEffectInstance(p);
        if (instance != null) player.addEffect(instance);
    }

    /**
     * Build a Potion ItemStack from the per-player draft and spawn it into the
     * player's inventory (or drop it on the ground if the inventory is full).
     * Type index: 0=POTION, 1=SPLASH_POTION, 2=LINGERING_POTION.
     */
    private static void givePotion(ServerPlayer player, int typeIdx) {
        // An empty draft gives nothing. The draft is not cleared, so the same recipe can be given
        // again.
        List<MobEffectInstance> draft = PlayerStateManager.get(player).potionDraft;
        if (draft.isEmpty()) return;
        Item potionItem = switch (typeIdx) {
            case 1 -> Items.SPLASH_POTION;
            case 2 -> Items.LINGERING_POTION;
            // Any index other than 1 or 2, including negatives, gives a plain drinkable potion.
            default -> Items.POTION;
        };
        ItemStack stack = new ItemStack(potionItem);
        // Copy each draft effect so the stack doesn't share instances with the draft.
        List<MobEffectInstance> effects = new java.util.ArrayList<>(draft.size());
        for (MobEffectInstance e : draft) effects.add(new MobEffectInstance(e));
        // No base potion or custom colour is set, only the custom effect list.
        PotionContents contents = new PotionContents(Optional.empty(), Optional.empty(), effects, Optional.empty());
        stack.set(DataComponents.POTION_CONTENTS, contents);
        // When add() returns false, the stack is dropped at the player.
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
    }

    /** Add an attribute modifier to the player's main-hand item. */
    private static void applyItemModifier(ServerPlayer player, Holder<Attribute> attribute,
                                          Identifier modifierId, double value) {
        ItemStack held = player.getMainHandItem();
        if (held.isEmpty()) return;
        // Values are clamped to ±100 and added flat, applying only while the item is in the main
        // hand.
        double clamped = Math.max(-100.0, Math.min(100.0, value));
        ItemAttributeModifiers existing = held.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS,
                ItemAttributeModifiers.EMPTY);
        ItemAttributeModifiers updated = existing.withModifierAdded(
                attribute,
                new AttributeModifier(modifierId, clamped, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND);
        held.set(DataComponents.ATTRIBUTE_MODIFIERS, updated);
    }

    // ----- Attribute helpers -----

    private static void applyAttributeMultiplier(ServerPlayer player, Holder<Attribute> attribute, Identifier modifierId, double rawValue) {
        // The value is clamped by clampSpeed and stored as value - 1 with ADD_MULTIPLIED_BASE. For
        // example, 0.5 gives -0.5, halving the base, and 1.0 leaves no modifier.
        double v = clampSpeed(rawValue);
        AttributeInstance attr = player.getAttribute(attribute);
        if (attr == null) return;
        attr.removeModifier(modifierId);
        if (Math.abs(v - 1.0) > 0.001) {
            attr.addPermanentModifier(new AttributeModifier(modifierId, v - 1.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
        }
    }

    private static void applyAttributeAdd(ServerPlayer player, Holder<Attribute> attribute, Identifier modifierId, double rawValue) {
        // Same clamp and value - 1 as the multiplier version, but added flat to the attribute.
        double v = clampSpeed(rawValue);
        AttributeInstance attr = player.getAttribute(attribute);
        if (attr == null) return;
        attr.removeModifier(modifierId);
        if (Math.abs(v - 1.0) > 0.001) {
            attr.addPermanentModifier(new AttributeModifier(modifierId, v - 1.0, AttributeModifier.Operation.ADD_VALUE));
        }
    }

    private static void resetMovement(ServerPlayer player) {
        AttributeInstance walk = player.getAttribute(Attributes.MOVEMENT_SPEED);
        if (walk != null) walk.removeModifier(WALK_SPEED_MODIFIER_ID);
        AttributeInstance jump = player.getAttribute(Attributes.JUMP_STRENGTH);
        if (jump != null) jump.removeModifier(JUMP_HEIGHT_MODIFIER_ID);
        AttributeInstance swim = player.getAttribute(Attributes.WATER_MOVEMENT_EFFICIENCY);
        if (swim != null) swim.removeModifier(SWIM_SPEED_MODIFIER_ID);
        // 0.05 is the same flying speed FLY_SPEED sets for a multiplier of 1.0.
        player.getAbilities().setFlyingSpeed(0.05f);
        player.onUpdateAbilities();
    }

    private static void repairAll(ServerPlayer player) {
        Inventory inv = player.getInventory();
        // Walks every slot the inventory container reports and zeroes damage only on damaged,
        // damageable stacks.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (!s.isEmpty() && s.isDamageableItem() && s.isDamaged()) s.setDamageValue(0);
        }
    }

    private static void fillItem(ServerPlayer player, String itemId) {
        Item item = resolveItem(itemId);
        if (item == null) return;
        int max = Math.max(1, item.getDefaultMaxStackSize());
        Inventory inv = player.getInventory();
        // Only slots 0..35 are considered, and only empty ones are filled, each with a full
        // default-size stack. Occupied slots are left alone.
        for (int i = 0; i < 36; i++) {
            ItemStack s = inv.getItem(i);
            if (s.isEmpty()) {
                inv.setItem(i, new ItemStack(item, max));
            }
        }
    }

    private static void giveItem(ServerPlayer player, String itemId, int count) {
        Item item = resolveItem(itemId);
        if (item == null) return;
        // Count is clamped to 1..2304 (36 × 64), so 0 or a negative still gives one. The count is
        // then split into stacks of the item's max size. For example, 100 of a 16-stack item
        // becomes six stacks of 16 and one of 4, with any that do not fit dropped.
        int remaining = Math.max(1, Math.min(count, 36 * 64));
        int maxStack = Math.max(1, item.getDefaultMaxStackSize());
        while (remaining > 0) {
            int take = Math.min(remaining, maxStack);
            ItemStack stack = new ItemStack(item, take);
            if (!player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
            remaining -= take;
        }
    }

    /**
     * Null, empty or unparsable ids, and ids that resolve to air, give null.
     */
    private static Item resolveItem(String itemId) {
        if (itemId == null || itemId.isEmpty()) return null;
        Identifier id = Identifier.tryParse(itemId);
        if (id == null) return null;
        Item item = BuiltInRegistries.ITEM.getValue(id);
        return item == Items.AIR ? null : item;
    }

    private static void killHostile(ServerPlayer player, ServerLevel level, double radiusD) {
        // Radius is clamped to 1..256 over a cube. Players never match. Matches are discarded,
        // which removes them without a death.
        double r = Math.max(1.0, Math.min(256.0, radiusD));
        Vec3 pos = player.position();
        AABB area = new AABB(pos.x - r, pos.y - r, pos.z - r, pos.x + r, pos.y + r, pos.z + r);
        int filter = PlayerStateManager.get(player).mobFilter;
        for (Entity e : level.getEntities(player, area)) {
            if (e instanceof Player) continue;
            // Filter values: 1 adds MONSTER-category mobs to Enemy, 2 takes any Mob, 3 takes every
            // living entity, and any other value takes Enemy only.
            boolean matches = switch (filter) {
                case 1 -> e instanceof Enemy
                        || (e instanceof Mob m && m.getType().getCategory().equals(net.minecraft.world.entity.MobCategory.MONSTER));
                case 2 -> e instanceof Mob;   // monsters AND animals
                case 3 -> e instanceof LivingEntity; // every living entity except players
                default -> e instanceof Enemy; // hostile
            };
            if (matches) e.discard();
        }
    }

    private static void spawnVariants(ServerPlayer player, ServerLevel level, String variantId,
                                      int count, double hp, double scale) {
        // The payload is "id|damage". Only the id is passed on, together with the parsed damage.
        String[] idDamage = variantId.split("\\|");
        double damage = spawnDamage(idDamage);
        int n = Math.max(1, Math.min(count, 100));
        for (int i = 0; i < n; i++) {
            // A single spawn appears exactly at the player. Larger batches, clamped to 100, are
            // jittered up to ±1 block on X and Z.
            double dx = n > 1 ? (Math.random() - 0.5) * 2.0 : 0;
            double dz = n > 1 ? (Math.random() - 0.5) * 2.0 : 0;
            VariantSpawner.spawn(idDamage[0], level, player.getX() + dx, player.getY(), player.getZ() + dz, hp, scale, damage);
        }
    }

    /** The panel's attack damage after the id in "id|damage", or 0 (the mob's own) without one. */
    private static double spawnDamage(String[] idDamage) {
        // With no second field, or one that is not a number, the result is 0, which applyMobMods
        // treats as keeping the mob's own damage.
        try { return idDamage.length > 1 ? Double.parseDouble(idDamage[1]) : 0; }
        catch (NumberFormatException e) { return 0; }
    }

    /**
     * The id part before '|' must parse and resolve to an entity type. Count is clamped to 1..100.
     */
    private static void spawnMobs(ServerPlayer player, ServerLevel level, String entityId, int count, double hp, double scale) {
        if (entityId == null || entityId.isEmpty()) return;
        String[] idDamage = entityId.split("\\|");
        Identifier id = Identifier.tryParse(idDamage[0]);
        if (id == null) return;
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(id);
        if (type == null) return;
        double damage = spawnDamage(idDamage);
        int n = Math.max(1, Math.min(count, 100));
        for (int i = 0; i < n; i++) {
            Entity e = type.create(level, EntitySpawnReason.MOB_SUMMONED);
            if (e == null) continue;
            double dx = n > 1 ? (Math.random() - 0.5) * 2.0 : 0;
            double dz = n > 1 ? (Math.random() - 0.5) * 2.0 : 0;
            // Each mob faces the player's yaw with level pitch. Modifiers are applied after the
            // entity is added to the level.
            e.snapTo(player.getX() + dx, player.getY(), player.getZ() + dz, player.getYRot(), 0f);
            level.addFreshEntity(e);
            if (e instanceof LivingEntity le) applyMobMods(le, hp, scale, damage);
        }
    }

    /**
     * Each modifier uses a fixed id, so applying again replaces it. hp ≤ 0.5 and damage ≤ 0.5 mean
     * keep the default, and a scale of 1.0 means leave the scale.
     */
    static void applyMobMods(LivingEntity le, double hp, double scale, double damage) {
        Identifier hpId = Identifier.fromNamespaceAndPath("worldpanel", "spawn_hp");
        Identifier scaleId = Identifier.fromNamespaceAndPath("worldpanel", "spawn_scale");
        Identifier damageId = Identifier.fromNamespaceAndPath("worldpanel", "spawn_damage");
        AttributeInstance maxHp = le.getAttribute(Attributes.MAX_HEALTH);
        if (maxHp != null && hp > 0.5) {
            maxHp.removeModifier(hpId);
            double base = maxHp.getBaseValue();
            // The modifier is the difference from the mob's own base. For example, a base of 20
            // with hp 50 adds +30, then health is filled to the new maximum.
            double delta = hp - base;
            if (Math.abs(delta) > 0.001) {
                maxHp.addPermanentModifier(new AttributeModifier(hpId, delta, AttributeModifier.Operation.ADD_VALUE));
            }
            le.setHealth(le.getMaxHealth());
        }
        AttributeInstance scaleAttr = le.getAttribute(Attributes.SCALE);
        if (scaleAttr != null && Math.abs(scale - 1.0) > 0.001) {
            scaleAttr.removeModifier(scaleId);
            scaleAttr.addPermanentModifier(new AttributeModifier(scaleId, scale - 1.0, AttributeModifier.Operation.ADD_VALUE));
        }
        AttributeInstance attack = le.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attack != null && damage > 0.5) {
            attack.removeModifier(damageId);
            // The damage becomes the target value minus the base. For example, a base of 3 with
            // damage 10 adds +7.
            attack.addPermanentModifier(new AttributeModifier(damageId, damage - attack.getBaseValue(), AttributeModifier.Operation.ADD_VALUE));
        }
    }

    private static double clampSpeed(double v) {
        // The upper bound is read from config on every call, and the lower bound is fixed at 0.1.
        double max = Config.MAX_SPEED_MULTIPLIER.get();
        if (v < 0.1) return 0.1;
        if (v > max) return max;
        return v;
    }

    public static void applyGodEffects(ServerPlayer player) {
        // duration=-1 (infinite), amplifier 4 (Resistance V blocks all damage)
        int dur = -1;
        // Amplifier 4 is level V. Both effects are infinite and hide their particles. HEAL and god
        // toggles call this to restore them after effects are cleared.
        player.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, dur, 4, false, false));
        player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, dur, 4, false, false));
    }
}
