/*
 * Defines the arrow, page, R, Enter and Backspace key mappings that steer the preview, and reads
 * them on every client tick. registerKeys registers everything in ALL with the key-mapping event.
 * The nested Listener turns queued presses into calls on SchematicPreview, and Enter sends a
 * SchematicPacket with the entry's NBT, origin and rotation ordinal through WorldPanelNetwork.
 */
package com.telsanix.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.telsanix.network.SchematicPacket;
import com.telsanix.network.WorldPanelNetwork;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Rotation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;
import org.lwjgl.glfw.GLFW;

/**
 * Keybinds for the schematic placement preview. Each press applies a
 * single nudge/rotation.
 */
public final class SchematicPreviewInput {

    private SchematicPreviewInput() {}

    /**
     * These are only default keys, and each id becomes a translation key under key.worldpanel.
     */
    public static final KeyMapping K_MOVE_NORTH = make("preview_move_north", GLFW.GLFW_KEY_UP);
    public static final KeyMapping K_MOVE_SOUTH = make("preview_move_south", GLFW.GLFW_KEY_DOWN);
    public static final KeyMapping K_MOVE_WEST  = make("preview_move_west",  GLFW.GLFW_KEY_LEFT);
    public static final KeyMapping K_MOVE_EAST  = make("preview_move_east",  GLFW.GLFW_KEY_RIGHT);
    public static final KeyMapping K_MOVE_UP    = make("preview_move_up",    GLFW.GLFW_KEY_PAGE_UP);
    public static final KeyMapping K_MOVE_DOWN  = make("preview_move_down",  GLFW.GLFW_KEY_PAGE_DOWN);
    public static final KeyMapping K_ROTATE     = make("preview_rotate",     GLFW.GLFW_KEY_R);
    public static final KeyMapping K_BUILD      = make("preview_build",      GLFW.GLFW_KEY_ENTER);
    public static final KeyMapping K_CANCEL     = make("preview_cancel",     GLFW.GLFW_KEY_BACKSPACE);

    /**
     * ALL drives both registration and draining, so a new mapping must be listed here to be
     * registered and drained.
     */
    public static final List<KeyMapping> ALL = List.of(
            K_MOVE_NORTH, K_MOVE_SOUTH, K_MOVE_WEST, K_MOVE_EAST,
            K_MOVE_UP, K_MOVE_DOWN, K_ROTATE, K_BUILD, K_CANCEL
    );

    /**
     * With the IN_GAME conflict context and no modifier, a mapping counts only during gameplay and
     * only on the bare key.
     */
    private static KeyMapping make(String id, int key) {
        return new KeyMapping(
                "key.worldpanel." + id,
                KeyConflictContext.IN_GAME,
                KeyModifier.NONE,
                InputConstants.Type.KEYSYM.getOrCreate(key),
                KeyMapping.Category.MISC);
    }

    /**
     * The outer class has no event-bus annotation, so this runs only when the registration event
     * is passed to it.
     */
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        for (KeyMapping m : ALL) event.register(m);
    }

    @EventBusSubscriber(modid = "worldpanel", value = Dist.CLIENT)
    public static final class Listener {

        @SubscribeEvent
        public static void onTick(ClientTickEvent.Post event) {
            // Discarding queued presses while no preview is active stops earlier arrow or Enter
            // presses from acting as soon as a preview starts.
            if (!SchematicPreview.isActive()) {
                drain();
                return;
            }
            while (K_MOVE_NORTH.consumeClick()) SchematicPreview.nudge( 0, 0, -1);
            while (K_MOVE_SOUTH.consumeClick()) SchematicPreview.nudge( 0, 0,  1);
            while (K_MOVE_WEST .consumeClick()) SchematicPreview.nudge(-1, 0,  0);
            while (K_MOVE_EAST .consumeClick()) SchematicPreview.nudge( 1, 0,  0);
            while (K_MOVE_UP   .consumeClick()) SchematicPreview.nudge( 0, 1,  0);
            while (K_MOVE_DOWN .consumeClick()) SchematicPreview.nudge( 0,-1,  0);
            while (K_ROTATE    .consumeClick()) SchematicPreview.rotateCW();
            while (K_BUILD     .consumeClick()) confirmBuild();
            // The loops run in this order within a tick, so if Enter and Backspace were both
            // pressed, the build is sent first and the cancel message still follows; more Enter
            // presses in that tick find no current entry and do nothing.
            while (K_CANCEL    .consumeClick()) { SchematicPreview.disable(); chat("Preview cancelled"); }
        }

        private static void drain() {
            for (KeyMapping m : ALL) while (m.consumeClick()) { /* swallow */ }
        }

        /**
         * An inactive preview has no entry, so nothing is sent.
         */
        private static void confirmBuild() {
            SchematicLibrary.Entry e = SchematicPreview.current();
            if (e == null) return;
            Rotation rotation = SchematicPreview.rotation();
            // Rotation and origin are read before disable, because origin centres using the
            // current entry, and after disable that entry is gone and centring would drop to 0.
            BlockPos origin = SchematicPreview.origin();
            WorldPanelNetwork.send(new SchematicPacket(
                    e.nbt(), origin.getX(), origin.getY(), origin.getZ(), rotation.ordinal()));
            SchematicPreview.disable();
            chat("Building at " + origin.getX() + ", " + origin.getY() + ", " + origin.getZ());
        }

        /**
         * Messages appear only in the local chat and are dropped when there is no player.
         */
        private static void chat(String s) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.player != null) {
                mc.player.displayClientMessage(Component.literal("[WorldPanel] " + s), false);
            }
        }
    }
}
