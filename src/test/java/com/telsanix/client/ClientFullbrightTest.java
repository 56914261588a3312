/*
 * Checks that Fullbright changes the client gamma option and the server player's night vision
 * together, and that turning it off puts back the gamma value it started from and removes the
 * effect.
 */
package com.telsanix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsanix.TestGame;

import net.minecraft.client.OptionInstance;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;

class ClientFullbrightTest {
    @Test
    void toolsFullbrightRaisesGammaWithNightVisionAndOffRestoresBoth() {
        OptionInstance<Double> gamma = TestGame.get().minecraft().options.gamma();
        ServerPlayer player = TestGame.get().serverPlayer();
        // The user's own gamma is kept so it can be put back at the end.
        double own = gamma.get();
        // A known starting value of 0.3, so the test can check that Fullbright off restores this
        // exact value rather than a default.
        gamma.set(0.3);

        TestGame.run("key M", "click 60 252", "click Fullbright");
        assertEquals(1.0, gamma.get());
        assertTrue(player.hasEffect(MobEffects.NIGHT_VISION));

        // The same toggle, clicked again, turns Fullbright off.
        TestGame.run("click Fullbright");
        assertEquals(0.3, gamma.get());
        assertFalse(player.hasEffect(MobEffects.NIGHT_VISION));

        gamma.set(own);
        TestGame.run("click 60 60", "key ESCAPE");
    }
}
