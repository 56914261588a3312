/*
 * Joins a second player named Target and works its admin screen from the Players tab, checking
 * each button's effect on that player rather than on Dev, the local player. A second test opens
 * Dev's own admin screen and looks for visible widgets that overlap the BackButton vertically.
 */
package com.telsanix.gui.tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telsanix.TestGame;
import com.telsanix.gui.widgets.BackButton;
import com.telsanix.server.PlayerStateManager;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.server.level.EngineLog;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** Players → a joined player's admin screen: its buttons act on that player. */
class PlayerAdminTest {
    @Test
    void pullMaxHealthAndKillReachTheChosenPlayer() {
        ServerPlayer me = TestGame.get().serverPlayer();
        TestGame.run("join Target");
        var list = TestGame.get().server().getPlayerList();
        ServerPlayer target = list.getPlayerByName("Target");
        // Moves Target far from the local player so Pull to me has a distance to close.
        target.teleportTo(70.5, -60, 70.5);
        EngineLog.clear();

        TestGame.run("key M", "click 20 324", "click Target", "click Pull to me");
        // The pull places Target at exactly the local player's position.
        assertEquals(me.position(), target.position());

        TestGame.run("slide Max HP 40", "click 480 354"); // its Apply; "click Apply" hits the effect's
        assertEquals(40, target.getMaxHealth());

        TestGame.run("click Kill");
        // Kill shows up as the chat death message logged for Target.
        assertEquals(1, EngineLog.count("[chat] Target died"));

        TestGame.run("key ESCAPE", "click 20 60", "key ESCAPE");
        // Target is removed from the player list and from PlayerStateManager's map so it does not
        // appear in later Players tests.
        list.remove(target);
        PlayerStateManager.all().remove(target.getUUID());
    }

    @Test
    void contentBelowTheViewportIsNotShownOverBack() {
        TestGame.run("key M", "click 20 324", "click Dev");
        List<AbstractWidget> shown = TestGame.get().minecraft().screen.children().stream()
                .filter(l -> l instanceof AbstractWidget w && w.visible).map(l -> (AbstractWidget) l).toList();
        AbstractWidget back = shown.stream().filter(w -> w instanceof BackButton).findFirst().orElseThrow();
        // Any visible widget other than Back whose vertical span overlaps Back's counts as drawn
        // over it.
        List<String> over = shown.stream().filter(w -> w != back && w.getY() < back.getY() + back.getHeight()
                && back.getY() < w.getY() + w.getHeight()).map(w -> w.getMessage().getString()).toList();
        // The screen is closed before asserting, so a failure leaves no screen open.
        TestGame.run("key ESCAPE", "click 20 60", "key ESCAPE");
        assertEquals(List.of(), over);
    }
}
