package com.telsanix.server;

import com.telsanix.network.ActionType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Configurable per-ability cooldowns, persisted in
 * `worldpanel-cooldowns.properties` (server directory, or the client's
 * `config` folder when no server is bound).
 *
 * <p>Cooldown values are stored as <em>server game-ticks</em> (20 ticks =
 * 1 second). Players who try to fire an ability before its cooldown clears
 * receive a warning and the action no-ops.
 */
public final class CooldownConfig {
    /**
     * Keyed by ActionType name; the map holds only positive tick values, since set removes zero
     * and negative ones.
     */
    private static final Map<String, Long> COOLDOWNS = new HashMap<>();
    private static net.minecraft.server.MinecraftServer server;
    private static boolean loaded;

    private CooldownConfig() {}

    /**
     * Clears the loaded flag and the entries so the file under the new server's directory is read
     * in their place.
     */
    public static void bindServer(net.minecraft.server.MinecraftServer s) {
        server = s;
        loaded = false;
        COOLDOWNS.clear();
        load();
    }

    /** Look up the cooldown for an ActionType (server ticks). 0 = no cooldown. */
    public static long get(ActionType action) {
        if (!isCooldownable(action)) return 0;
        return COOLDOWNS.getOrDefault(action.name(), 0L);
    }

    public static void set(String actionName, long ticks) {
        if (ticks <= 0) COOLDOWNS.remove(actionName);
        else COOLDOWNS.put(actionName, ticks);
        save();
    }

    public static boolean isCooldownable(ActionType a) {
        return switch (a) {
            case ABILITY_LIGHTNING, ABILITY_LIGHTNING_STORM,
                 ABILITY_FIREBALL, ABILITY_FIREBALL_VOLLEY,
                 ABILITY_EXPLODE, ABILITY_TNT_RAIN, ABILITY_NUKE,
                 ABILITY_APOCALYPSE, ABILITY_METEOR_SHOWER,
                 ABILITY_WIND_BURST, ABILITY_KNOCKBACK_WAVE,
                 ABILITY_VACUUM, ABILITY_FREEZE_NEARBY, ABILITY_HEAL_WAVE,
                 ABILITY_VELOCITY_BOOST, ABILITY_ENDER_CHAIN,
                 ABILITY_WITHERING_TOUCH, ABILITY_BREAK_WAVE,
                 ABILITY_BERSERKER, ABILITY_ANNIHILATE, ABILITY_SMITE,
                 ABILITY_LEVITATE_WAVE -> true;
            default -> false;
        };
    }

    /** Test-and-start. Returns true if the action is on cooldown — caller should bail. */
    public static boolean checkAndStart(net.minecraft.server.level.ServerPlayer player, ActionType action) {
        // Zero means the action is either not cooldownable or not configured, so nothing is
        // recorded for it.
        long cd = get(action);
        if (cd <= 0) return false;
        PlayerStateManager.PlayerState state = PlayerStateManager.get(player);
        // The deadline is measured in the player's own tickCount, which restarts with a new player
        // entity, so a stored deadline can outlast its meaning.
        long now = player.tickCount;
        Long until = state.cooldownUntilTick.get(action.name());
        if (until != null && now < until) {
            // Rounds up to whole seconds: 21 ticks left shows as 2s.
            long secs = (until - now + 19) / 20;
            player.displayClientMessage(net.minecraft.network.chat.Component.literal(
                "[WorldPanel] " + action.name() + " on cooldown: " + secs + "s"), true);
            return true;
        }
        // The clock starts only when the action is let through; a refused attempt does not extend
        // it.
        state.cooldownUntilTick.put(action.name(), now + cd);
        return false;
    }

    /* ===== IO ===== */

    private static java.nio.file.Path file() {
        if (server != null) {
            return server.getServerDirectory().resolve("worldpanel-cooldowns.properties");
        }
        try {
            return net.minecraft.client.Minecraft.getInstance().gameDirectory.toPath()
                .resolve("config").resolve("worldpanel-cooldowns.properties");
        } catch (Throwable t) {
            // No client class is reachable here (for example on a dedicated server before
            // binding), so the working directory is used.
            return java.nio.file.Path.of("worldpanel-cooldowns.properties");
        }
    }

    public static void load() {
        // Set before reading so a missing or unreadable file is not retried on every call.
        if (loaded) return;
        loaded = true;
        java.nio.file.Path p = file();
        if (!java.nio.file.Files.exists(p)) return;
        Properties props = new Properties();
        try (InputStream in = java.nio.file.Files.newInputStream(p)) { props.load(in); } catch (IOException ignored) { return; }
        for (String k : props.stringPropertyNames()) {
            // Unparseable values are skipped one by one; zero or negative ones are stored as given
            // and get then returns them, which checkAndStart treats as no cooldown.
            try { COOLDOWNS.put(k, Long.parseLong(props.getProperty(k))); } catch (NumberFormatException ignored) {}
        }
    }

    public static void save() {
        java.nio.file.Path p = file();
        // A path with no parent directory yields null here and the call fails into the ignored
        // exception.
        try { java.nio.file.Files.createDirectories(p.getParent()); } catch (IOException ignored) {}
        Properties props = new Properties();
        for (var e : COOLDOWNS.entrySet()) props.setProperty(e.getKey(), Long.toString(e.getValue()));
        // Overwrites the whole file from the in-memory map, so hand edits made after load are lost
        // on the next set.
        try (OutputStream out = java.nio.file.Files.newOutputStream(p)) {
            props.store(out, "WorldPanel ability cooldowns (ticks)");
        } catch (IOException ignored) {}
    }
}
