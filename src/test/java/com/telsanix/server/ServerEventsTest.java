/*
 * Tests behaviour that panel actions set up and the server then keeps up on each tick: frozen and
 * sped-up time, a rain lock, frozen mobs, a fireball volley, max health and scale across death,
 * and permissions read back when a server starts. Its send and level helpers are also imported by
 * PlayerTogglesTest. Each test sets its values back to the defaults at the end, since every test
 * shares one running game.
 */
package com.telsanix.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.telsanix.TestGame;
import com.telsanix.network.ActionType;
import com.telsanix.network.ServerActionPacket;
import com.telsanix.network.WorldPanelNetwork;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.level.EngineLog;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The world overrides and schedules that run on each server tick, and the binding at start. */
class ServerEventsTest {
    /**
     * Sends one action with a single number, such as 1 for on and 0 for off, or a value like a
     * time speed of 3.
     */
    static void send(ActionType action, double p1) {
        WorldPanelNetwork.send(ServerActionPacket.of(action, p1));
    }

    /**
     * Looked up on each call rather than stored, so it always comes from the game TestGame
     * currently returns.
     */
    static ServerLevel level() {
        return TestGame.get().server().overworld();
    }

    @Test
    void freezeTimeHoldsTheDayTimeAndSpeedThreeAdvancesThreePerTick() {
        long start = level().getDayTime();
        // After 100 ticks with time frozen, the day time must still equal start.
        send(ActionType.FREEZE_TIME, 1);
        TestGame.run("tick 100");
        assertEquals(start, level().getDayTime());
        send(ActionType.FREEZE_TIME, 0);

        send(ActionType.SET_TIME_SPEED, 3);
        // Speed 3 for 10 ticks adds 3 × 10 = 30 to the day time.
        TestGame.run("tick 10");
        assertEquals(start + 30, level().getDayTime());
        send(ActionType.SET_TIME_SPEED, 1);
    }

    @Test
    void weatherLockRainKeepsRainAfterAClear() {
        // With the lock set to 2, a clear action is undone within one tick: rain, but no thunder.
        send(ActionType.WEATHER_LOCK, 2);
        send(ActionType.WEATHER_CLEAR, 0);
        TestGame.run("tick 1");
        assertTrue(level().isRaining());
        assertFalse(level().isThundering());
        send(ActionType.WEATHER_LOCK, 0);
        // With the lock off, the same clear action now sticks.
        send(ActionType.WEATHER_CLEAR, 0);
        TestGame.run("tick 1");
        assertFalse(level().isRaining());
    }

    @Test
    void frozenMobsStopAndMoveAgainAfter() {
        Mob zombie = EntityType.ZOMBIE.create(level(), EntitySpawnReason.COMMAND);
        zombie.snapTo(40, -60, 40, 0, 0);
        level().addFreshEntity(zombie);
        send(ActionType.FREEZE_MOBS, 1);
        // Over 200 ticks a zombie with working AI could wander off; a frozen one keeps x and z at
        // exactly 40 and has its no-AI flag set.
        TestGame.run("tick 200");
        assertEquals(40, zombie.getX());
        assertEquals(40, zombie.getZ());
        assertTrue(zombie.isNoAi());
        send(ActionType.FREEZE_MOBS, 0);
        // One tick after unfreezing, the no-AI flag is cleared again.
        TestGame.run("tick 1");
        assertFalse(zombie.isNoAi());
        zombie.discard();
    }

    @Test
    void volleyOfThreeFiresThreeFireballsOverItsTicks() {
        ServerPlayer player = TestGame.get().serverPlayer();
        EngineLog.clear();
        // The first of the 3 fireballs goes out on the next tick and the other two within the
        // following 20, after which the player's pending volley is cleared.
        WorldPanelNetwork.send(ServerActionPacket.of(ActionType.ABILITY_FIREBALL_VOLLEY, 3, 10, 1));
        TestGame.run("tick 1");
        assertEquals(1, EngineLog.count("spawned LargeFireball"));
        TestGame.run("tick 20");
        assertEquals(3, EngineLog.count("spawned LargeFireball"));
        assertNull(PlayerStateManager.get(player).pendingVolley);
    }

    @Test
    void maxHealthAndScaleOutliveDeath() {
        ServerPlayer player = TestGame.get().serverPlayer();
        send(ActionType.SET_MAX_HEALTH, 40);
        send(ActionType.SET_PLAYER_SCALE, 2);
        // A hit of 1000 kills the player; max health 40 and scale 2 must still hold afterwards.
        TestGame.run("hurt 1000");
        assertEquals(40, player.getMaxHealth());
        assertEquals(2, player.getScale(), 1e-6);
        send(ActionType.SET_MAX_HEALTH, 20);
        send(ActionType.SET_PLAYER_SCALE, 1);
    }

    @Test
    void savedPermissionsAreReadBackWhenAServerStarts(@TempDir Path dir) throws Exception {
        UUID id = UUID.randomUUID(), firstWorlds = UUID.randomUUID();
        // A permissions file in the new server's folder that gives id the WORLD_WEATHER feature.
        Files.writeString(dir.resolve("worldpanel-permissions.properties"), id + "=WORLD_WEATHER\n");
        // What the first world holds stays out of the next one.
        PermissionManager.set(firstWorlds, Feature.DIAGNOSTICS, true);
        PermissionGroups.setGroupFeatures("builders", EnumSet.of(Feature.BUILD_SHAPES));
        // Posting ServerStartingEvent for this second server is what makes the permission and
        // group managers read its folder in place of the first world's.
        IntegratedServer other = new IntegratedServer(dir, "Other", UUID.randomUUID());
        try {
            NeoForge.EVENT_BUS.post(new ServerStartingEvent(other));
            ServerPlayer guest = other.placeNewPlayer(new GameProfile(id, "Guest"));
            assertEquals(Set.of(Feature.WORLD_WEATHER), PermissionManager.explicitFor(guest));
            // The player given a feature in the first world has no explicit set here, and the
            // builders group is gone.
            assertNull(PermissionManager.explicitFor(other.placeNewPlayer(new GameProfile(firstWorlds, "Old"))));
            assertFalse(PermissionGroups.listGroups().contains("builders"));
            // Logging in makes the name known, so name lookups find the player offline.
            other.getPlayerList().remove(guest);
            // After logout the player is still found by the lowercase name, and the change is
            // written to the properties file.
            PermissionManager.setByName("guest", Feature.WORLD_TIME, true);
            assertTrue(Files.readString(dir.resolve("worldpanel-permissions.properties")).contains("WORLD_TIME"));
        } finally {
            // Points the managers back at the shared game's server and deletes the group, so the
            // other tests see the first world's state.
            NeoForge.EVENT_BUS.post(new ServerStartingEvent(TestGame.get().server()));
            PermissionGroups.deleteGroup("builders");
        }
    }
}
