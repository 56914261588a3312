/*
 * Defines a fixed set of client-side key bindings, each paired with a display label and an action,
 * and runs those actions when the keys are pressed in game. Most actions build a
 * ServerActionPacket and send it through WorldPanelNetwork, reading parameters such as count,
 * radius or power from the shared static fields of ClientPanelState at the moment of the press.
 * The toggles first flip a ClientPanelState flag, then send its new value as 1.0 or 0.0, then show
 * a status line. The ALL list drives both registration in registerKeys and polling in the Listener
 * tick handler, so a binding that is not in ALL is neither registered nor fired. The spotlight key
 * only opens a screen locally and sends nothing.
 */
package com.telsanix.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.telsanix.gui.ClientPanelState;
import com.telsanix.gui.SpotlightScreen;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;

/**
 * Every registered hotkey. Keys are unbound by default; the user assigns them
 * in the key-binding controls.
 */
public final class HotkeyHandler {

    /**
     * Pairs a binding with its label and the code to run per press; the action is a Consumer<Void>
     * so it takes no real input, and the tick listener always passes null.
     */
    public record Hotkey(KeyMapping mapping, String label, Consumer<Void> action) {
    }

    /**
     * Every constant comes from make, so each starts unbound and fires only after the user assigns
     * a key; the id becomes the translation key key.worldpanel.<id>, and a constant must also be
     * added to ALL to be registered and polled.
     */
    public static final KeyMapping K_HEAL = make("heal");
    public static final KeyMapping K_FEED = make("feed");
    public static final KeyMapping K_TP_HOME = make("tp_home");
    public static final KeyMapping K_LIGHTNING = make("lightning");
    public static final KeyMapping K_LIGHTNING_STORM = make("lightning_storm");
    public static final KeyMapping K_WIND_BURST = make("wind_burst");
    public static final KeyMapping K_EXPLOSION = make("explosion");
    public static final KeyMapping K_FIREBALL = make("fireball");
    public static final KeyMapping K_KNOCKBACK = make("knockback");
    public static final KeyMapping K_VACUUM = make("vacuum");
    public static final KeyMapping K_FREEZE = make("freeze");
    public static final KeyMapping K_HEAL_WAVE = make("heal_wave");
    public static final KeyMapping K_VELOCITY_BOOST = make("velocity_boost");
    public static final KeyMapping K_ENDER_CHAIN = make("ender_chain");
    public static final KeyMapping K_WITHERING_TOUCH = make("withering_touch");
    public static final KeyMapping K_BREAK_WAVE = make("break_wave");
    public static final KeyMapping K_VOLLEY = make("volley");
    public static final KeyMapping K_NUKE = make("nuke");
    public static final KeyMapping K_BERSERKER = make("berserker");
    public static final KeyMapping K_ANNIHILATE = make("annihilate");
    public static final KeyMapping K_APOCALYPSE = make("apocalypse");
    public static final KeyMapping K_TNT_RAIN = make("tnt_rain");
    public static final KeyMapping K_METEOR_SHOWER = make("meteor_shower");
    public static final KeyMapping K_KILL_HOSTILE = make("kill_hostile");
    public static final KeyMapping K_REPAIR_ALL = make("repair_all");
    public static final KeyMapping K_TOGGLE_GODMODE = make("toggle_godmode");
    public static final KeyMapping K_TOGGLE_NOCLIP = make("toggle_noclip");
    public static final KeyMapping K_TOGGLE_INVISIBLE = make("toggle_invisible");
    public static final KeyMapping K_TOGGLE_INFINITE_BREATH = make("toggle_infinite_breath");
    public static final KeyMapping K_TOGGLE_NO_FALL = make("toggle_no_fall");
    public static final KeyMapping K_TOGGLE_FREEZE_TIME = make("toggle_freeze_time");
    public static final KeyMapping K_TOGGLE_FREEZE_MOBS = make("toggle_freeze_mobs");
    public static final KeyMapping K_TOGGLE_MIDAS_WALK = make("toggle_midas_walk");
    public static final KeyMapping K_TOGGLE_MIDAS_ATTACK = make("toggle_midas_attack");
    public static final KeyMapping K_TOGGLE_INSTANT_MINE = make("toggle_instant_mine");
    public static final KeyMapping K_TOGGLE_FULLBRIGHT = make("toggle_fullbright");
    public static final KeyMapping K_OPEN_SPOTLIGHT = make("open_spotlight");
    public static final KeyMapping K_TOGGLE_FREECAM = make("toggle_freecam");
    public static final KeyMapping K_PLAYER_GROW = make("player_grow");
    public static final KeyMapping K_PLAYER_SHRINK = make("player_shrink");
    public static final KeyMapping K_PLAYER_SCALE_RESET = make("player_scale_reset");

    /**
     * All hotkeys. Each: key binding + label + action.
     */
    public static final List<Hotkey> ALL = List.of(
            new Hotkey(K_HEAL, "Heal",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.HEAL))),
            new Hotkey(K_FEED, "Feed",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.FEED))),
            new Hotkey(K_TP_HOME, "Teleport home",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.TELEPORT_HOME))),
            new Hotkey(K_LIGHTNING, "Lightning at crosshair",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_LIGHTNING))),
            new Hotkey(K_LIGHTNING_STORM, "Lightning storm",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_LIGHTNING_STORM,
                            ClientPanelState.lightningStormCount, ClientPanelState.lightningStormRadius, 0.0))),
            new Hotkey(K_WIND_BURST, "Wind burst",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_WIND_BURST))),
            new Hotkey(K_EXPLOSION, "Explosion at crosshair",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_EXPLODE,
                            ClientPanelState.explosionPower))),
            new Hotkey(K_FIREBALL, "Fireball",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_FIREBALL,
                            ClientPanelState.fireballPower))),
            new Hotkey(K_KNOCKBACK, "Knockback wave",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_KNOCKBACK_WAVE,
                            ClientPanelState.knockbackPower, ClientPanelState.waveRadius, 0.0))),
            new Hotkey(K_VACUUM, "Vacuum",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_VACUUM,
                            ClientPanelState.knockbackPower, ClientPanelState.waveRadius, 0.0))),
            new Hotkey(K_FREEZE, "Freeze nearby",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_FREEZE_NEARBY,
                            ClientPanelState.waveDuration, ClientPanelState.waveRadius, 0.0))),
            new Hotkey(K_HEAL_WAVE, "Heal & buff wave",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_HEAL_WAVE,
                            ClientPanelState.waveDuration, ClientPanelState.waveRadius, 0.0))),
            new Hotkey(K_VELOCITY_BOOST, "Velocity boost",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_VELOCITY_BOOST,
                            ClientPanelState.velocityBoostPower))),
            new Hotkey(K_ENDER_CHAIN, "Ender chain dash",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_ENDER_CHAIN,
                            ClientPanelState.enderChainDistance))),
            new Hotkey(K_WITHERING_TOUCH, "Withering touch",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_WITHERING_TOUCH))),
            new Hotkey(K_BREAK_WAVE, "Block break wave",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_BREAK_WAVE,
                            ClientPanelState.breakWaveRadius))),
            new Hotkey(K_VOLLEY, "Fireball volley",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_FIREBALL_VOLLEY,
                            ClientPanelState.fireballVolleyCount, ClientPanelState.fireballVolleySpread,
                            ClientPanelState.fireballPower))),
            new Hotkey(K_NUKE, "Nuke at crosshair",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_NUKE,
                            ClientPanelState.nukePower))),
            new Hotkey(K_BERSERKER, "Berserker mode",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_BERSERKER))),
            new Hotkey(K_ANNIHILATE, "Annihilate line",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_ANNIHILATE))),
            new Hotkey(K_APOCALYPSE, "APOCALYPSE combo",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_APOCALYPSE))),
            new Hotkey(K_TNT_RAIN, "TNT rain",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_TNT_RAIN,
                            ClientPanelState.tntRainCount, ClientPanelState.tntRainRadius, 0.0))),
            new Hotkey(K_METEOR_SHOWER, "Meteor shower",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_METEOR_SHOWER,
                            ClientPanelState.tntRainCount, ClientPanelState.tntRainRadius, 0.0))),
            new Hotkey(K_KILL_HOSTILE, "Kill hostile mobs",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.KILL_HOSTILE,
                            ClientPanelState.killRadius))),
            new Hotkey(K_REPAIR_ALL, "Repair all items",
                    v -> WorldPanelNetwork.send(ServerActionPacket.of(ActionType.REPAIR_ALL))),
            new Hotkey(K_TOGGLE_GODMODE, "Toggle: God mode", v -> {
                // The flag is flipped before sending so the packet and the toast both carry the
                // new state; starting from off, the first press sends 1.0 and the second sends
                // 0.0.
                ClientPanelState.godMode = !ClientPanelState.godMode;
                // The boolean travels as a numeric argument, 1.0 for on and 0.0 for off, the same
                // encoding every toggle below uses.
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.GOD_MODE,
                        ClientPanelState.godMode ? 1.0 : 0.0));
                // The toast comes last and is skipped silently when no player exists, while the
                // flag change and the packet have already happened.
                toast("God mode " + onOff(ClientPanelState.godMode));
            }),
            new Hotkey(K_TOGGLE_NOCLIP, "Toggle: No-clip", v -> {
                // Same flip, send, toast order as god mode; the local flag is the only record of
                // the state on this side, so each press inverts whatever it currently holds.
                ClientPanelState.noClip = !ClientPanelState.noClip;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.NO_CLIP,
                        ClientPanelState.noClip ? 1.0 : 0.0));
                toast("No-clip " + onOff(ClientPanelState.noClip));
            }),
            new Hotkey(K_TOGGLE_INVISIBLE, "Toggle: Invisible", v -> {
                ClientPanelState.invisible = !ClientPanelState.invisible;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.INVISIBLE,
                        ClientPanelState.invisible ? 1.0 : 0.0));
                toast("Invisible " + onOff(ClientPanelState.invisible));
            }),
            new Hotkey(K_TOGGLE_INFINITE_BREATH, "Toggle: Infinite breath", v -> {
                ClientPanelState.infiniteBreath = !ClientPanelState.infiniteBreath;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.INFINITE_BREATH,
                        ClientPanelState.infiniteBreath ? 1.0 : 0.0));
                toast("Infinite breath " + onOff(ClientPanelState.infiniteBreath));
            }),
            new Hotkey(K_TOGGLE_NO_FALL, "Toggle: No fall damage", v -> {
                ClientPanelState.noFallDamage = !ClientPanelState.noFallDamage;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.NO_FALL_DAMAGE,
                        ClientPanelState.noFallDamage ? 1.0 : 0.0));
                toast("No fall damage " + onOff(ClientPanelState.noFallDamage));
            }),
            new Hotkey(K_TOGGLE_FREEZE_TIME, "Toggle: Freeze time", v -> {
                // Freeze time follows the same pattern; the value sent is read after the flip,
                // never before.
                ClientPanelState.freezeTime = !ClientPanelState.freezeTime;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.FREEZE_TIME,
                        ClientPanelState.freezeTime ? 1.0 : 0.0));
                toast("Freeze time " + onOff(ClientPanelState.freezeTime));
            }),
            new Hotkey(K_TOGGLE_FREEZE_MOBS, "Toggle: Freeze mobs", v -> {
                ClientPanelState.freezeMobs = !ClientPanelState.freezeMobs;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.FREEZE_MOBS,
                        ClientPanelState.freezeMobs ? 1.0 : 0.0));
                toast("Freeze mobs " + onOff(ClientPanelState.freezeMobs));
            }),
            new Hotkey(K_TOGGLE_MIDAS_WALK, "Toggle: Midas walk", v -> {
                ClientPanelState.midasWalk = !ClientPanelState.midasWalk;
                // The current ClientPanelState.midasBlock is sent ahead of the MIDAS_WALK flag on
                // every press, including when walking is being switched off, so the block
                // selection always accompanies the mode change.
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.MIDAS_SET_BLOCK, ClientPanelState.midasBlock));
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.MIDAS_WALK,
                        ClientPanelState.midasWalk ? 1.0 : 0.0));
                toast("Midas walk " + onOff(ClientPanelState.midasWalk));
            }),
            new Hotkey(K_TOGGLE_MIDAS_ATTACK, "Toggle: Midas attack", v -> {
                ClientPanelState.midasAttack = !ClientPanelState.midasAttack;
                // Midas attack resends the block in the same order, so each Midas toggle carries
                // the latest midasBlock regardless of which one was pressed last.
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.MIDAS_SET_BLOCK, ClientPanelState.midasBlock));
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.MIDAS_ATTACK,
                        ClientPanelState.midasAttack ? 1.0 : 0.0));
                toast("Midas attack " + onOff(ClientPanelState.midasAttack));
            }),
            new Hotkey(K_TOGGLE_INSTANT_MINE, "Toggle: Instant mine", v -> {
                ClientPanelState.instantMine = !ClientPanelState.instantMine;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.INSTANT_MINE,
                        ClientPanelState.instantMine ? 1.0 : 0.0));
                toast("Instant mine " + onOff(ClientPanelState.instantMine));
            }),
            new Hotkey(K_TOGGLE_FULLBRIGHT, "Toggle: Fullbright", v -> {
                ClientPanelState.fullbright = !ClientPanelState.fullbright;
                // Fullbright is the only toggle that also calls a client-side apply with the new
                // flag, and it does so before the packet is sent.
                ClientFullbright.apply(ClientPanelState.fullbright);
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.FULLBRIGHT,
                        ClientPanelState.fullbright ? 1.0 : 0.0));
                toast("Fullbright " + onOff(ClientPanelState.fullbright));
            }),
            new Hotkey(K_OPEN_SPOTLIGHT, "Open Spotlight search",
                    v -> Minecraft.getInstance().setScreen(new SpotlightScreen())),
            new Hotkey(K_TOGGLE_FREECAM, "Toggle: Free-cam", v -> {
                // Free-cam uses the plain flip, send, toast sequence with no local apply call.
                ClientPanelState.freeCam = !ClientPanelState.freeCam;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.FREE_CAM,
                        ClientPanelState.freeCam ? 1.0 : 0.0));
                toast("Free-cam " + onOff(ClientPanelState.freeCam));
            }),
            new Hotkey(K_PLAYER_GROW, "Player: grow \u00d71.25", v -> {
                // Grow multiplies by 1.25 and caps at 10.0: from 1.0 presses give 1.25, 1.5625,
                // 1.953125; from 9.0 the product 11.25 is clamped to 10.0. The absolute scale is
                // sent, not a change, so the packet always matches the client value.
                ClientPanelState.playerScale = Math.min(10.0,
                        ClientPanelState.playerScale * 1.25);
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.SET_PLAYER_SCALE,
                        ClientPanelState.playerScale));
                // The %.2f format rounds only the display, so 1.5625 shows as 1.56× while the
                // stored and sent value keeps full precision.
                toast(String.format("Player scale: %.2f\u00d7", ClientPanelState.playerScale));
            }),
            new Hotkey(K_PLAYER_SHRINK, "Player: shrink \u00d70.8", v -> {
                // Shrink multiplies by 0.8 with a floor of 0.1: 1.0 becomes 0.8 then 0.64; from
                // 0.12 the product 0.096 is raised to 0.1. One grow then one shrink returns to the
                // starting scale up to floating-point rounding, unless a clamp intervened.
                ClientPanelState.playerScale = Math.max(0.1,
                        ClientPanelState.playerScale * 0.8);
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.SET_PLAYER_SCALE,
                        ClientPanelState.playerScale));
                toast(String.format("Player scale: %.2f\u00d7", ClientPanelState.playerScale));
            }),
            new Hotkey(K_PLAYER_SCALE_RESET, "Player: reset scale 1\u00d7", v -> {
                // Reset writes 1.0 locally and sends the literal 1.0, so it is unaffected by
                // whatever the clamps left in playerScale.
                ClientPanelState.playerScale = 1.0;
                WorldPanelNetwork.send(ServerActionPacket.of(ActionType.SET_PLAYER_SCALE, 1.0));
                toast("Player scale reset");
            }));

    /**
     * Shared by every toggle toast so all of them use the same ON or OFF wording.
     */
    private static String onOff(boolean on) {
        return on ? "ON" : "OFF";
    }

    /**
     * Messages go through displayClientMessage with true, which puts them in the action bar above
     * the hotbar rather than in chat, each prefixed with [WorldPanel].
     */
    private static void toast(String msg) {
        Minecraft mc = Minecraft.getInstance();
        // The player is null when no world is loaded, so toasts are dropped there instead of
        // throwing.
        if (mc.player != null) {
            mc.player.displayClientMessage(Component.literal("[WorldPanel] " + msg), true);
        }
    }

    /**
     * The key is KEYSYM with InputConstants.UNKNOWN's code, which leaves the binding unassigned;
     * IN_GAME limits conflicts and activation to in-world play with no screen open, NONE requires
     * no modifier, and all bindings go into the MISC category of the controls screen.
     */
    private static KeyMapping make(String id) {
        return new KeyMapping("key.worldpanel." + id, KeyConflictContext.IN_GAME,
                KeyModifier.NONE, InputConstants.Type.KEYSYM.getOrCreate(InputConstants.UNKNOWN.getValue()),
                KeyMapping.Category.MISC);
    }

    /**
     * Registers each binding in ALL order; it carries no subscription annotation, so it runs only
     * when its caller hands it the RegisterKeyMappingsEvent, and a binding must be registered this
     * way before it can receive presses.
     */
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        for (Hotkey h : ALL) event.register(h.mapping());
    }

    /**
     * Only static members exist, so the constructor is private to prevent instances.
     */
    private HotkeyHandler() {
    }

    /**
     * consumeClick() drains one queued press per call, so every queued press
     * fires the action once.
     */
    @EventBusSubscriber(modid = "worldpanel", value = Dist.CLIENT)
    public static final class Listener {
        /**
         * Runs at the end of every client tick and walks ALL in order, so presses on different
         * keys in the same tick fire in list order. A toggle pressed twice within one tick flips
         * back to its start state but still sends both packets and shows both toasts.
         */
        @SubscribeEvent
        public static void onTick(ClientTickEvent.Post event) {
            for (Hotkey h : ALL) {
                while (h.mapping().consumeClick()) h.action().accept(null);
            }
        }
    }
}
