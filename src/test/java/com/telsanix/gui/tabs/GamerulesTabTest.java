/*
 * Changes two game rules through the Gamerules tab's toggle and number box, then reads them from
 * the overworld's GameRules.
 */
package com.telsanix.gui.tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.telsanix.TestGame;

import net.minecraft.world.level.gamerules.GameRules;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GamerulesTabTest {
    @AfterEach
    void restore() {
        // Runs after each test, pass or fail, so a failed assertion does not leave the panel open
        // for the next test.
        if (TestGame.get().minecraft().screen != null) TestGame.run("key ESCAPE");
    }

    /** Mob griefing's toggle turns it off; random tick speed's box and Apply set it to 10. */
    @Test
    void toggleAndAppliedNumberReachTheWorldsRules() {
        GameRules rules = TestGame.get().server().overworld().getGameRules();
        // One backspace clears the one-digit box before 10 is typed and applied at 585 319.
        TestGame.run("key M", "click 20 228", "click 500 229",
                "click 530 319", "key BACKSPACE", "type 10", "click 585 319");
        assertFalse(rules.get(GameRules.MOB_GRIEFING));
        assertEquals(10, rules.get(GameRules.RANDOM_TICK_SPEED));

        // Toggles mob griefing back on. Two backspaces clear the two digits of 10, and then 3 is
        // applied.
        TestGame.run("click 500 229", "click 530 319", "key BACKSPACE", "key BACKSPACE", "type 3", "click 585 319",
                "click 20 60");
    }
}
