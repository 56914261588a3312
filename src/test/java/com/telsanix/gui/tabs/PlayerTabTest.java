/*
 * Drives the Player tab's mode, teleport and misc sections through TestGame.run, then checks the
 * server player's game mode, its position and the commands logged. backspaces builds runs of
 * BACKSPACE steps to clear text boxes. After each test, the AfterEach closes any open screen and
 * sets the player back to Survival through the Mode section.
 */
package com.telsanix.gui.tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.telsanix.TestGame;
import com.telsanix.gui.ClientPanelState;

import java.util.Collections;

import net.minecraft.server.level.EngineLog;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PlayerTabTest {
    private final ServerPlayer p = TestGame.get().serverPlayer();

    private static String[] backspaces(int n) {
        // Returns n copies of "key BACKSPACE" as an array, ready to pass to TestGame.run as its
        // varargs.
        return Collections.nCopies(n, "key BACKSPACE").toArray(String[]::new);
    }

    @AfterEach
    void restore() {
        if (TestGame.get().minecraft().screen != null) TestGame.run("key ESCAPE");
        // Survival is set through the panel itself, so a test that fails in creative or spectator
        // still hands the next test a survival player.
        TestGame.run("key M", "click 20 84", "click 180 31", "click Survival", "click 20 60", "key ESCAPE");
    }

    /** Mode → Creative; No-clip on and off; Misc → Free-cam on, a flight, off. */
    @Test
    void noClipAndFreeCamReturnToCreativeWhereFreeCamStarted() {
        Vec3 start = p.position();
        TestGame.run("key M", "click 20 84", "click 180 31", "click Creative");
        assertEquals(GameType.CREATIVE, p.gameMode());
        TestGame.run("click No-clip");
        assertEquals(GameType.SPECTATOR, p.gameMode());
        TestGame.run("click No-clip");
        // A second No-clip click returns to creative, the mode held before spectator.
        assertEquals(GameType.CREATIVE, p.gameMode());

        TestGame.run("click 564 31", "click Free-cam");
        assertEquals(GameType.SPECTATOR, p.gameMode());
        // Moves the spectator 30 east, 10 up and 20 north while free-cam is on. Turning free-cam
        // off must bring the player back to where it started.
        p.teleportTo(start.x + 30, start.y + 10, start.z - 20);
        TestGame.run("click Free-cam");
        assertEquals(GameType.CREATIVE, p.gameMode());
        assertEquals(start, p.position());
    }

    /** Teleport → typed X / Y / Z and Go; a waypoint saved there, visited from elsewhere, deleted. */
    @Test
    void goMovesThePlayerAndASavedWaypointTakesThemBack() {
        Vec3 start = p.position();
        TestGame.run("key M", "click 20 84", "click 456 31", "click 255 108");
        // Each coordinate box is cleared with eight backspaces before its value is typed.
        TestGame.run(backspaces(8));
        TestGame.run("type 12.5", "click 376 108");
        TestGame.run(backspaces(8));
        TestGame.run("type -50", "click 497 108");
        TestGame.run(backspaces(8));
        TestGame.run("type -7.5", "click Go");
        // Go moves the player to exactly the typed 12.5, -50, -7.5.
        assertEquals(new Vec3(12.5, -50, -7.5), p.position());

        // Clicking 300 82 focuses the waypoint name box. The waypoint is saved at the player's
        // current spot.
        TestGame.run("click 300 82", "type Base", "click Save waypoint");
        p.teleportTo(start.x, start.y, start.z);
        // The player is first sent back to start, so reaching 12.5, -50, -7.5 again can only come
        // from the Base waypoint.
        TestGame.run("click Base");
        assertEquals(new Vec3(12.5, -50, -7.5), p.position());
        TestGame.run("click ✕");
        // ✕ deletes the waypoint, so its name no longer shows.
        assertFalse(TestGame.shows("Base"));
        p.teleportTo(start.x, start.y, start.z);
    }

    /** Misc → a typed command and Send runs it as the player; an emptied field runs nothing. */
    @Test
    void sendRunsTheTypedCommandAsThePlayerAndNothingWhenEmpty() {
        EngineLog.clear();
        TestGame.run("key M", "click 20 84", "click 564 31", "click 495 144");
        // The box starts with ClientPanelState.chatCommand, so one backspace per character empties
        // it.
        TestGame.run(backspaces(ClientPanelState.chatCommand.length()));
        TestGame.run("type time set day", "click Send");
        // The command is logged as run by the local player, Dev.
        assertEquals(1, EngineLog.count("command /time set day (by Dev)"));
        TestGame.run("click 495 144");
        TestGame.run(backspaces(12));
        TestGame.run("click Send");
        // Twelve backspaces empty "time set day", which is twelve characters. Send on the empty
        // box adds no second command.
        assertEquals(1, EngineLog.count("command"));
        // Restores the command box's default text.
        ClientPanelState.chatCommand = "say hello";
    }
}
