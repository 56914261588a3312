/*
 * Drives the panel with TestGame.run scripts of keys, clicks and slider moves, then checks what
 * reached the server player and a nearby zombie. zombieAt spawns the zombie each test aims at.
 * Each test discards its zombie and writes the shared ClientPanelState fields back, so the next
 * test starts from the same sliders.
 */
package com.telsanix.gui.tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsanix.TestGame;
import com.telsanix.gui.ClientPanelState;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;

/** Abilities → Waves and Powers: the buttons act on the mobs around the player and on the player. */
class AbilitiesTabTest {
    private final ServerPlayer player = TestGame.get().serverPlayer();

    /**
     * Creates a zombie at the player's height, offset by dx on x and dz on z, with zero yaw and
     * pitch, and adds it to the player's level so the panel's buttons can find it.
     */
    private Mob zombieAt(double dx, double dz) {
        ServerLevel level = player.level();
        Mob zombie = EntityType.ZOMBIE.create(level, EntitySpawnReason.COMMAND);
        zombie.snapTo(player.getX() + dx, player.getY(), player.getZ() + dz, 0, 0);
        level.addFreshEntity(zombie);
        return zombie;
    }

    @Test
    void knockbackPushesAMobAwayAndLevitateLastsTheSlidersSeconds() {
        Mob zombie = zombieAt(3, 0);
        TestGame.run("key M", "click 20 180", "click 320 30", "click Knockback wave");
        // The zombie stands 3 blocks east, so a push away from the player shows as an x velocity
        // above 1.
        assertTrue(zombie.getDeltaMovement().x > 1);

        TestGame.run("slide Duration 12", "click Levitate wave");
        // 12 seconds on the Duration slider become 12 × 20 = 240 ticks of levitation.
        assertEquals(240, zombie.getEffect(MobEffects.LEVITATION).getDuration());

        TestGame.run("click 180 30", "click 20 60", "key ESCAPE");
        // The slider's value lives in ClientPanelState, which outlives the screen, so it is set
        // back to 10 by hand.
        ClientPanelState.waveDuration = 10;
        zombie.discard();
    }

    @Test
    void scaleReachesThePlayerAndWitheringTouchWithersTheMobLookedAt() {
        TestGame.run("key M", "click 20 180", "click 440 30", "slide Player scale 2.5", "click Apply");
        assertEquals(2.5, player.getScale(), 1e-3);

        Mob zombie = zombieAt(0, 4);
        // Aims one block above the zombie's feet, 4 blocks south, so the touch picks that zombie
        // as the mob looked at.
        TestGame.run("look " + zombie.getX() + " " + (zombie.getY() + 1) + " " + zombie.getZ(), "click Withering touch");
        assertTrue(zombie.hasEffect(MobEffects.WITHER));

        TestGame.run("slide Player scale 1", "click Apply", "click 180 30", "click 20 60", "key ESCAPE");
        ClientPanelState.playerScale = 1;
        // Looking at the zombie tilted the player's pitch, so it is levelled again for later
        // tests.
        player.setXRot(0);
        zombie.discard();
    }
}
