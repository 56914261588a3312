/*
 * Stores the two editor corners in ClientPanelState, writing each one's coordinates before raising
 * its flag, and derives the region's bounds per axis.
 */
package com.telsanix.client.editor;

import com.telsanix.gui.ClientPanelState;

import net.minecraft.core.BlockPos;

/** Selection state for the world-editor preview. */
public final class EditorState {
    private EditorState() {}

    public static void setA(BlockPos pos) {
        ClientPanelState.editorAx = pos.getX();
        ClientPanelState.editorAy = pos.getY();
        ClientPanelState.editorAz = pos.getZ();
        ClientPanelState.editorHasA = true;
    }

    public static void setB(BlockPos pos) {
        ClientPanelState.editorBx = pos.getX();
        ClientPanelState.editorBy = pos.getY();
        ClientPanelState.editorBz = pos.getZ();
        ClientPanelState.editorHasB = true;
    }

    /**
     * Only the flags are cleared; the coordinates stay, so minCorner and maxCorner still return
     * the old values.
     */
    public static void clear() {
        ClientPanelState.editorHasA = false;
        ClientPanelState.editorHasB = false;
    }

    /**
     * Each axis is taken alone, so A (5,2,-1) and B (1,4,3) give min (1,2,-1) and max (5,4,3) in
     * either order; flags are not checked.
     */
    public static BlockPos minCorner() {
        return new BlockPos(
                Math.min(ClientPanelState.editorAx, ClientPanelState.editorBx),
                Math.min(ClientPanelState.editorAy, ClientPanelState.editorBy),
                Math.min(ClientPanelState.editorAz, ClientPanelState.editorBz));
    }

    public static BlockPos maxCorner() {
        return new BlockPos(
                Math.max(ClientPanelState.editorAx, ClientPanelState.editorBx),
                Math.max(ClientPanelState.editorAy, ClientPanelState.editorBy),
                Math.max(ClientPanelState.editorAz, ClientPanelState.editorBz));
    }
}
