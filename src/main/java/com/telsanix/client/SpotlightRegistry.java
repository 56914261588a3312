/*
 * Builds a fixed, searchable list of the panel's controls, each paired with a readable breadcrumb
 * path and the tab and sub-tab indices that open it. buildOnce fills the public ENTRIES list on
 * its first call and ignores later calls; until then the list is empty. Source order does not
 * follow tab order, since some entries sit under another group's heading; their indices alone
 * decide where they lead.
 */
package com.telsanix.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Static index of every interactive surface in the panel, with the tab/sub-tab path
 * the user would click to get there. Populated once, on the first call to {@link #buildOnce()}.
 */
public final class SpotlightRegistry {

    /**
     * One searchable control: label is the shown text, path the breadcrumb, and tabIndex and
     * subTabIndex pick the tab and its sub-tab, with 0 for tabs without sub-tabs.
     */
    public record Entry(String label, String path, int tabIndex, int subTabIndex) {
        /**
         * Joins label and path with a space and lowercases them, so "Walk speed" in "Player /
         * Movement" gives "walk speed player / movement" and a query can match either part.
         */
        public String searchKey() {
            return (label + " " + path).toLowerCase();
        }
    }

    /**
     * Filled only through add during buildOnce; entries are appended and never removed.
     */
    public static final List<Entry> ENTRIES = new ArrayList<>();
    /**
     * Raised on the first buildOnce call so a second call cannot append duplicates.
     */
    private static boolean built = false;

    private SpotlightRegistry() {}

    public static void buildOnce() {
        if (built) return;
        built = true;

        // World tab (sub-tab index 0)
        add("Weather: Clear", "World", 0, 0);
        add("Weather: Rain", "World", 0, 0);
        add("Weather: Thunder", "World", 0, 0);
        add("Weather lock", "World", 0, 0);
        add("Time presets", "World", 0, 0);
        add("Time of day slider", "World", 0, 0);
        add("Freeze time toggle", "World", 0, 0);
        add("Time speed multiplier", "World", 0, 0);
        add("Biome painter", "World", 0, 0);
        add("World backup snapshot", "World", 0, 0);
        add("Difficulty", "World", 0, 0);

        // Player tab — sub-tabs
        add("Game mode", "Player / Mode", 1, 0);
        // Player sub-tabs are Mode 0, Movement 1, Vitals 2, Teleport 3 and Misc 4; entries of one
        // sub-tab need not be adjacent.
        add("Walk speed", "Player / Movement", 1, 1);
        add("Fly speed", "Player / Movement", 1, 1);
        add("Jump height", "Player / Movement", 1, 1);
        add("Swim speed", "Player / Movement", 1, 1);
        add("No fall damage", "Player / Mode", 1, 0);
        add("Reset movement", "Player / Movement", 1, 1);

        add("Heal", "Player / Vitals", 1, 2);
        add("Feed", "Player / Vitals", 1, 2);
        add("God mode", "Player / Mode", 1, 0);
        add("Infinite breath", "Player / Mode", 1, 0);
        add("Invisible", "Player / Mode", 1, 0);
        add("Auto eat", "Player / Mode", 1, 0);
        add("Reach extender", "Player / Movement", 1, 1);

        add("Teleport", "Player / Teleport", 1, 3);
        add("Teleport home", "Player / Teleport", 1, 3);
        add("Waypoints", "Player / Teleport", 1, 3);

        add("XP add/reset", "Player / Vitals", 1, 2);
        add("Wear head", "Player / Vitals", 1, 2);
        add("No-clip", "Player / Mode", 1, 0);

        // Inventory tab
        add("Give item", "Inventory", 2, 0);
        add("Fill item", "Inventory", 2, 0);
        add("Clear inventory", "Inventory", 2, 0);
        add("Repair all", "Inventory", 2, 0);
        add("Unlock recipes", "Inventory", 2, 0);

        // Items tab — sub-tabs
        add("Item name", "Items / Basic", 3, 0);
        add("Item unbreakable", "Items / Basic", 3, 0);
        add("Item hide glint", "Items / Basic", 3, 0);
        add("Item repair held", "Items / Basic", 3, 0);

        // Items sub-tabs: Basic 0, Enchants 1, Stats 2.
        add("Enchant: add", "Items / Enchants", 3, 1);
        add("Enchant: max all", "Items / Enchants", 3, 1);
        add("Enchant: clear", "Items / Enchants", 3, 1);
        add("Enchant: curses", "Items / Enchants", 3, 1);

        add("Damage boost", "Items / Stats", 3, 2);
        add("Attack speed boost", "Items / Stats", 3, 2);
        add("Mining boost", "Items / Stats", 3, 2);
        add("Reach boost", "Items / Stats", 3, 2);
        add("Max durability", "Items / Stats", 3, 2);

        // Effects tab
        add("Apply effect", "Effects", 4, 0);
        add("Effect duration", "Effects", 4, 0);
        add("Effect amplifier", "Effects", 4, 0);
        add("Clear all effects", "Effects", 4, 0);
        add("Potion draft", "Effects", 4, 0);

        // Abilities tab — sub-tabs
        add("Lightning at crosshair", "Abilities / Bombardment", 5, 0);
        // Abilities sub-tabs: Bombardment 0, Waves 1, Powers 2, and Midas 3, whose entries appear
        // under the Tools heading.
        add("Lightning storm", "Abilities / Bombardment", 5, 0);
        add("Fireball", "Abilities / Bombardment", 5, 0);
        add("Fireball volley", "Abilities / Bombardment", 5, 0);
        add("Explosion", "Abilities / Bombardment", 5, 0);
        add("TNT rain", "Abilities / Bombardment", 5, 0);
        add("Nuke", "Abilities / Bombardment", 5, 0);
        add("TNT power multiplier", "Abilities / Bombardment", 5, 0);
        // Listed among bombardment entries, but its path and index 2 send it to Powers.
        add("Meteor shower", "Abilities / Powers", 5, 2);

        add("Wind burst", "Abilities / Waves", 5, 1);
        add("Knockback wave", "Abilities / Waves", 5, 1);
        add("Vacuum", "Abilities / Waves", 5, 1);
        add("Freeze nearby", "Abilities / Waves", 5, 1);
        add("Heal & buff wave", "Abilities / Waves", 5, 1);
        // Likewise listed among the waves but routed to Powers.
        add("Break wave", "Abilities / Powers", 5, 2);

        add("Velocity boost", "Abilities / Powers", 5, 2);
        add("Ender chain dash", "Abilities / Powers", 5, 2);
        add("Withering touch", "Abilities / Powers", 5, 2);
        add("Berserker mode", "Abilities / Powers", 5, 2);
        add("Annihilate line", "Abilities / Powers", 5, 2);
        add("Apocalypse combo", "Abilities / Powers", 5, 2);

        // Entities tab
        add("Spawn mob", "Entities", 6, 0);
        add("Spawn variant", "Entities", 6, 0);
        add("Kill hostile", "Entities", 6, 0);
        add("Freeze mobs", "Entities", 6, 0);
        add("Disable mob spawning", "Entities", 6, 0);

        // Gamerules tab
        add("Gamerules", "Gamerules", 7, 0);

        // Tools tab
        add("Tree feller", "Tools", 8, 0);
        add("Vein miner", "Tools", 8, 0);
        add("Instant mine", "Tools", 8, 0);
        add("Fullbright", "Tools", 8, 0);
        add("Auto-grow trees", "Tools", 8, 0);
        add("Auto-grow crops", "Tools", 8, 0);
        add("Auto-grow grass", "Tools", 8, 0);
        add("Auto-grow other", "Tools", 8, 0);
        // These two sit under the Tools heading but lead to the Midas sub-tab, tab 5 index 3.
        add("Midas touch walk", "Abilities / Midas", 5, 3);
        add("Midas touch attack", "Abilities / Midas", 5, 3);

        // Build tab — sub-tabs
        add("Build shape", "Build / Shapes", 9, 0);
        // Build sub-tabs: Shapes 0, Replace 1, Schematics 2, Editor 3 (added near the end) and
        // Structures 4.
        add("Hollow build", "Build / Shapes", 9, 0);
        add("Build size", "Build / Shapes", 9, 0);

        add("Replace block", "Build / Replace", 9, 1);

        add("Load schematic", "Build / Schematics", 9, 2);
        add("Schematic library", "Build / Schematics", 9, 2);
        add("Schematic preview", "Build / Schematics", 9, 2);

        // Structures vanilla
        add("Vanilla structures", "Build / Structures", 9, 4);
        add("Village / Pyramid / Fortress / etc", "Build / Structures", 9, 4);

        // Photo / FX
        add("Photo mode + FOV", "Photo / FX", 10, 0);
        add("Cosmetic particles (halo, fire…)", "Photo / FX", 10, 0);
        add("Movement trails", "Photo / FX", 10, 0);
        add("Live HUD overlay", "Photo / FX", 10, 0);

        // Players
        add("Players online", "Players", 11, 0);
        add("Kick player", "Players", 11, 0);
        add("Op / Deop", "Players", 11, 0);
        add("Teleport to player", "Players", 11, 0);

        // Profiles, cooldowns, hotkeys
        add("Save profile", "Profiles", 12, 0);
        add("Load profile", "Profiles", 12, 0);
        // Cooldowns and Hotkeys are their own top-level tabs, 13 and 14, each using only sub-tab
        // 0.
        add("Ability cooldowns", "Cooldowns", 13, 0);
        add("Hotkey bindings", "Hotkeys", 14, 0);

        // Diagnostics
        add("Diagnostics", "Diagnostics", 15, 0);
        // Listed under Diagnostics but placed in the Player tab's Misc sub-tab, indices 1 and 4.
        add("Chat command sender", "Player / Misc", 1, 4);

        // Editor (selection-based)
        add("World editor (selection)", "Build / Editor", 9, 3);

        // Late additions go to the end of the list; their indices still place them in the World,
        // Player and Entities tabs.
        add("Keep inventory", "World", 0, 0);
        add("Anti-AFK auto-kick", "World", 0, 0);
        add("Auto-attack", "Player / Vitals", 1, 2);
        add("Mob filter", "Entities", 6, 0);
    }

    /**
     * Wraps the arguments in an Entry and appends it without checking for duplicates or validating
     * the indices.
     */
    private static void add(String label, String path, int tabIndex, int subTabIndex) {
        ENTRIES.add(new Entry(label, path, tabIndex, subTabIndex));
    }
}
