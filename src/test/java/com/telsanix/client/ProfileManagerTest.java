/*
 * Runs a profile through save, load and delete from the panel, checking the file in
 * worldpanel-profiles, the ProfileManager listing and the restored kill radius in ClientPanelState
 * at each step.
 */
package com.telsanix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telsanix.TestGame;
import com.telsanix.gui.ClientPanelState;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class ProfileManagerTest {
    @Test
    void profilesTabSavesLoadsAndDeletesAProfile() {
        // The radius at save time, which Load must bring back.
        double radius = ClientPanelState.killRadius;
        Path file = TestGame.gameDir().resolve("worldpanel-profiles/p1.properties");

        // Types p1 into the name field and saves it, which must write p1.properties.
        TestGame.run("key M", "click 60 348", "click Profile name", "type p1", "click Save as profile");
        assertTrue(Files.isRegularFile(file));
        assertEquals(List.of("p1"), ProfileManager.list());

        // Changes the value after saving, so Load has something to undo.
        ClientPanelState.killRadius = radius + 5;
        TestGame.run("click Load");
        assertEquals(radius, ClientPanelState.killRadius);

        // The ✕ button deletes the profile file, and the listing must then be empty.
        TestGame.run("click ✕");
        assertFalse(Files.exists(file));
        assertEquals(List.of(), ProfileManager.list());
        TestGame.run("click 60 60", "key ESCAPE");
    }
}
