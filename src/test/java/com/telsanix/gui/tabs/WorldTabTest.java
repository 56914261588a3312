/*
 * Sets the server difficulty and paints a biome from the World tab, then checks the server's
 * difficulty and the fillbiome command in the EngineLog. An AfterEach closes any screen a failing
 * test left open.
 */
package com.telsanix.gui.tabs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telsanix.TestGame;
import com.telsanix.gui.ClientPanelState;

import java.util.List;

import net.minecraft.server.level.EngineLog;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WorldTabTest {
    @AfterEach
    void restore() {
        if (TestGame.get().minecraft().screen != null) TestGame.run("key ESCAPE");
    }

    @Test
    void difficultyButtonsSetTheServersDifficulty() {
        // The difficulty buttons sit below the first view, so the tab is scrolled down before
        // clicking.
        TestGame.run("key M", "click 20 60", "scroll 300 200 -10", "click Hard");
        assertEquals(Difficulty.HARD, TestGame.get().server().getDifficulty());
        TestGame.run("click Peaceful");
        assertEquals(Difficulty.PEACEFUL, TestGame.get().server().getDifficulty());
        // Normal is clicked last to leave the difficulty at that setting, and the AfterEach closes
        // the panel.
        TestGame.run("click Normal");
    }

    /** The picked biome and radius 10 become a fillbiome over the box around the player. */
    @Test
    void biomePainterFillsTheBoxAroundThePlayerWithThePickedBiome() {
        ServerPlayer p = TestGame.get().serverPlayer();
        double x = p.getX(), y = p.getY(), z = p.getZ();
        // A fixed spot makes the expected command exact. The player's own position was saved above
        // so it can be put back.
        p.teleportTo(100.5, -60, 50.5);
        EngineLog.clear();
        TestGame.run("key M", "click 20 60", "click Choose", "type desert", "click 161 97",
                "slide Radius 10", "click Paint");
        // Radius 10 around block 100, 50 gives x 90..110 and z 40..60. Exactly one command event
        // is logged, and it is credited to Server.
        assertEquals(List.of("command /fillbiome 90 -64 40 110 4 60 minecraft:desert (by Server)"),
                EngineLog.events().stream().filter(e -> e.startsWith("command")).toList());
        p.teleportTo(x, y, z);
        // Biome, label and radius persist in ClientPanelState, so they return to plains and 32
        // here.
        ClientPanelState.lastBiome = "minecraft:plains";
        ClientPanelState.lastBiomeLabel = "Plains";
        ClientPanelState.biomeRadius = 32;
    }
}
