/*
 * Tests PanelSlider and PanelToggle by building and clicking them directly, then checks the God
 * toggle and Walk slider end to end on the server player. click sends a left-button press at a
 * given x, five pixels below the widget's top.
 */
package com.telsanix.gui.widgets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsanix.TestGame;
import com.telsanix.server.PlayerStateManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.Test;

class PanelWidgetsTest {
    private static void click(net.minecraft.client.gui.components.AbstractWidget w, double x) {
        // Button 0 is the left mouse button. y is set 5 px into the widget so the press lands
        // inside it.
        w.mouseClicked(new MouseButtonEvent(x, w.getY() + 5, new MouseButtonInfo(0, 0)), false);
    }

    @Test
    void sliderIsQuietWhileBuiltAndCallsBackWithTheSnappedValue() {
        List<Double> got = new ArrayList<>();
        // 0..10 in whole steps, initial 50 clamped to 10; the track is 100 px past the handle.
        PanelSlider s = new PanelSlider(0, 0, 108, 20, Component.literal("N"), 0, 10, 50, true, got::add);
        // Building the slider, even with the clamp from 50 to 10, fires no callback.
        assertEquals(List.of(), got);
        assertEquals("N: 10", s.getMessage().getString());
        // Taking 8 px for the handle from the 108 width leaves a 100 px track that starts at x 4.
        click(s, 4 + 34); // position 0.34 -> 3.4 -> 3
        assertEquals(List.of(3.0), got);
    }

    @Test
    void toggleClickFlipsAndCallsBackWithTheNewState() {
        List<Boolean> got = new ArrayList<>();
        PanelToggle t = new PanelToggle(0, 0, 100, 20, Component.literal("T"), false, got::add);
        click(t, 50);
        click(t, 50);
        // Each click flips the state and reports the new value: false becomes true, then false
        // again.
        assertEquals(List.of(true, false), got);
    }

    @Test
    void godToggleAndWalkSliderReachThePlayer() {
        ServerPlayer p = TestGame.get().serverPlayer();
        TestGame.run("key M", "click 20 84", "click God");
        assertTrue(PlayerStateManager.get(p).godMode);
        // God mode shows both as the stored flag and as a Resistance effect on the player.
        assertTrue(p.hasEffect(MobEffects.RESISTANCE));
        TestGame.run("click 280 30", "slide Walk 3");
        var mod = p.getAttribute(Attributes.MOVEMENT_SPEED)
                .getModifier(Identifier.fromNamespaceAndPath("worldpanel", "walk_speed"));
        // Walk 3 appears as a worldpanel walk_speed modifier on movement speed of about 2.0,
        // within 0.1.
        assertEquals(2.0, mod.amount(), 0.1);

        // Reset movement undoes the walk change, and a second God click turns the flag off.
        TestGame.run("click Reset movement", "click 180 30", "click God", "click 20 60", "key ESCAPE");
        assertFalse(PlayerStateManager.get(p).godMode);
    }
}
