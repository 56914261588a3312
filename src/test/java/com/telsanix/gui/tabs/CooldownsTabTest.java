/*
 * Sets the Fireball cooldown slider to 2 seconds, then counts LargeFireball spawns in the
 * EngineLog. A second click inside that window is refused, and a click after it goes through.
 */
package com.telsanix.gui.tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telsanix.TestGame;

import net.minecraft.server.level.EngineLog;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import org.junit.jupiter.api.Test;

/** Cooldowns: a slider's seconds gate the ability's button for that long. */
class CooldownsTabTest {
    @Test
    void twoSecondFireballCooldownRefusesAtOnceAndAllowsAfterFortyTicks() {
        EngineLog.clear();
        // Both fireball clicks land in the same run, within the cooldown, so only the first
        // spawns.
        TestGame.run("key M", "click 20 372", "slide Fireball 2", "click 20 180", "click 180 30",
                "click Launch fireball", "click Launch fireball");
        assertEquals(1, EngineLog.count("spawned LargeFireball"));
        // 40 ticks is 2 seconds at 20 ticks a second, the end of the window, so this click spawns
        // a second fireball.
        TestGame.run("tick 40", "click Launch fireball");
        assertEquals(2, EngineLog.count("spawned LargeFireball"));

        // Zeroes the slider and discards every fireball so none flies on into other tests.
        TestGame.run("click 20 372", "slide Fireball 0", "click 20 60", "key ESCAPE");
        for (var e : TestGame.get().server().overworld().getAllEntities()) {
            if (e instanceof LargeFireball) e.discard();
        }
    }
}
