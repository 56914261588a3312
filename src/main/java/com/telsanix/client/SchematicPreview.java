/*
 * Works out where and how the selected schematic would be placed, keeping all of its state in
 * ClientPanelState. previewIndex picks an entry of SchematicLibrary.ENTRIES, three offsets shift
 * it, and previewRotation counts clockwise quarter turns. enable resets the offsets and rotation,
 * nudge and rotateCW adjust them, and origin and applyRotation turn that state into world and
 * local positions.
 */
package com.telsanix.client;

import com.telsanix.gui.ClientPanelState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side schematic placement preview state.
 */
public final class SchematicPreview {

    private SchematicPreview() {}

    /**
     * Any index outside the list, including the -1 set by disable, counts as inactive.
     */
    public static boolean isActive() {
        return ClientPanelState.previewIndex >= 0
                && ClientPanelState.previewIndex < SchematicLibrary.ENTRIES.size();
    }

    public static SchematicLibrary.Entry current() {
        if (!isActive()) return null;
        return SchematicLibrary.ENTRIES.get(ClientPanelState.previewIndex);
    }

    public static void enable(int index) {
        ClientPanelState.previewIndex = index;
        ClientPanelState.previewOffsetX = 0;
        ClientPanelState.previewOffsetY = 0;
        ClientPanelState.previewOffsetZ = 0;
        ClientPanelState.previewRotation = 0;
    }

    public static void disable() {
        ClientPanelState.previewIndex = -1;
    }

    public static void nudge(int dx, int dy, int dz) {
        ClientPanelState.previewOffsetX += dx;
        ClientPanelState.previewOffsetY += dy;
        ClientPanelState.previewOffsetZ += dz;
    }

    /**
     * Masking with 3 wraps the count, so a fourth press goes from 3 back to 0.
     */
    public static void rotateCW() {
        ClientPanelState.previewRotation =
                (ClientPanelState.previewRotation + 1) & 0x3;
    }

    /** Map quarter-turn count → Minecraft rotation enum. */
    public static Rotation rotation() {
        // The mask keeps any stored value in 0..3, so 5 gives CLOCKWISE_90.
        return switch (ClientPanelState.previewRotation & 0x3) {
            case 1 -> Rotation.CLOCKWISE_90;
            case 2 -> Rotation.CLOCKWISE_180;
            case 3 -> Rotation.COUNTERCLOCKWISE_90;
            default -> Rotation.NONE;
        };
    }

    /** Compute the world-space BlockPos where the schematic origin (0,0,0) would land. */
    public static BlockPos origin() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return BlockPos.ZERO;

        Vec3 eye = player.getEyePosition(1);
        Vec3 look = player.getViewVector(1);
        // The target comes from a ray cast up to 64 blocks along the view that hits block outlines
        // and ignores fluids.
        double reach = 64.0;
        Vec3 end = eye.add(look.x * reach, look.y * reach, look.z * reach);
        BlockHitResult hit = mc.level == null ? null :
                mc.level.clip(new ClipContext(eye, end,
                        ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));

        BlockPos base;
        // On a block hit, the base is the cell next to the face that was hit, so aiming at the
        // ground puts the base on top of it. On a miss, or with no level, the base is the block at
        // the ray's far end.
        if (hit != null && hit.getType() == HitResult.Type.BLOCK) {
            base = hit.getBlockPos().relative(hit.getDirection());
        } else {
            base = BlockPos.containing(end);
        }

        // Center the schematic horizontally over the target.
        SchematicLibrary.Entry e = current();
        int centerX = 0, centerZ = 0;
        if (e != null) {
            ClientSchematic s = e.parsed();
            if (s != null) {
                // Odd quarter turns swap width and depth; a schematic 5 wide and 8 deep turned
                // once gives effW 8, centerX -4, effD 5 and centerZ -2, since the division
                // truncates.
                int effW = (ClientPanelState.previewRotation & 1) == 1 ? s.sizeZ : s.sizeX;
                int effD = (ClientPanelState.previewRotation & 1) == 1 ? s.sizeX : s.sizeZ;
                centerX = -effW / 2;
                centerZ = -effD / 2;
            }
        }
        // Nudge offsets are added after centring, and Y is never centred, so the schematic's base
        // sits at the target height plus previewOffsetY.
        return base.offset(centerX + ClientPanelState.previewOffsetX,
                           ClientPanelState.previewOffsetY,
                           centerZ + ClientPanelState.previewOffsetZ);
    }

    /**
     * Apply the 0..3 quarter-turn rotation to a local schematic coordinate of
     * a schematic of size {@code sizeX × sizeZ}. Returns the rotated offset.
     */
    public static BlockPos applyRotation(BlockPos rel, int sizeX, int sizeZ) {
        // With sizeX 5 and sizeZ 8, turn 1 sends (0,y,0) to (7,y,0), so the rotated footprint is 8
        // along X, which matches the swap in origin.
        return switch (ClientPanelState.previewRotation & 0x3) {
            case 0 -> rel;
            case 1 -> new BlockPos(sizeZ - 1 - rel.getZ(), rel.getY(), rel.getX());
            case 2 -> new BlockPos(sizeX - 1 - rel.getX(), rel.getY(), sizeZ - 1 - rel.getZ());
            case 3 -> new BlockPos(rel.getZ(), rel.getY(), sizeX - 1 - rel.getX());
            default -> rel;
        };
    }
}
