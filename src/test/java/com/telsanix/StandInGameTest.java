/*
 * Smoke test of the whole path from a key press to the server: it makes sure the overworld is
 * clear, opens the panel with M, checks the screen type, clicks Rain and checks that the level now
 * reports rain.
 */
package com.telsanix;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsanix.gui.WorldPanelScreen;

import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;

class StandInGameTest {
    @Test
    void mOpensThePanelAndRainButtonMakesItRain() {
        ServerLevel level = TestGame.get().server().overworld();
        // Clear for 6000 ticks with no rain or thunder, so a rainy level afterwards can only come
        // from the click.
        level.setWeatherParameters(6000, 0, false, false);
        assertFalse(level.isRaining());

        TestGame.run("key M");
        // Confirms that M opened the panel before relying on its Rain button.
        assertInstanceOf(WorldPanelScreen.class, TestGame.get().minecraft().screen);
        TestGame.run("click Rain");

        assertTrue(level.isRaining());
        TestGame.run("key ESCAPE");
    }
}
