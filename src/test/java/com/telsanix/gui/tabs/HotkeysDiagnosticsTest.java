/*
 * Scrolls the sidebar down to reach the Hotkeys and Diagnostics tabs. The first test binds Heal to
 * H and checks that pressing H in game restores health. The second reads the Diagnostics Entities
 * line through entityCounts and checks that it rises by two when two zombies are added and returns
 * when they are discarded.
 */
package com.telsanix.gui.tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telsanix.TestGame;

import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;

/** The two tabs at the foot of the sidebar, reached by scrolling it. */
class HotkeysDiagnosticsTest {
    @Test
    void healBoundToHInTheTabHealsOnHInGame() {
        ServerPlayer p = TestGame.get().serverPlayer();
        // Scrolling by -10 brings the lower tabs into reach. Clicking 475 93 and then pressing H
        // binds Heal to that key.
        TestGame.run("key M", "scroll 60 200 -10", "click 60 320", "click 475 93", "key H", "key ESCAPE");
        p.setHealth(10);
        TestGame.run("key H", "tick 1");
        // Health going from 10 to 20 after one tick shows that the bound key healed the player.
        assertEquals(20, p.getHealth());
        // Clicking 595 93 clears the binding so H does nothing in later tests.
        TestGame.run("key M", "click 595 93", "click 20 60", "key ESCAPE"); // unbind Heal
    }

    /** Total, mobs, items and players as the Diagnostics tab shows them now. */
    private static List<Integer> entityCounts() {
        TestGame.run("screen");
        // Casts each child to AbstractWidget and takes the first message that begins with
        // "Entities:". orElseThrow fails the test if that line is missing.
        String text = TestGame.get().minecraft().screen.children().stream()
                .map(l -> ((AbstractWidget) l).getMessage().getString())
                .filter(s -> s.startsWith("Entities:")).findFirst().orElseThrow();
        // Takes every run of digits in order. A line holding 12, 3, 0 and 1 gives [12, 3, 0, 1].
        return Pattern.compile("\\d+").matcher(text).results().map(m -> Integer.parseInt(m.group())).toList();
    }

    @Test
    void entityCountFollowsSpawnedMobs() {
        ServerLevel level = TestGame.get().server().overworld();
        TestGame.run("key M", "scroll 60 200 -10", "click 60 344");
        List<Integer> before = entityCounts();
        Mob a = EntityType.ZOMBIE.create(level, EntitySpawnReason.COMMAND);
        Mob b = EntityType.ZOMBIE.create(level, EntitySpawnReason.COMMAND);
        a.snapTo(5, -60, 5, 0, 0);
        b.snapTo(-5, -60, 5, 0, 0);
        level.addFreshEntity(a);
        level.addFreshEntity(b);
        // Two zombies raise the total and the mob count by two and leave items and players
        // unchanged.
        assertEquals(List.of(before.get(0) + 2, before.get(1) + 2, before.get(2), before.get(3)), entityCounts());
        a.discard();
        b.discard();
        // Discarding both zombies returns every count to the first reading.
        assertEquals(before, entityCounts());
        // Scrolls the sidebar back up by 10 so the top tabs sit where other tests click them.
        TestGame.run("scroll 60 200 10", "click 20 60", "key ESCAPE");
    }
}
