/*
 * Outlines the world-editor selection each frame after translucent blocks: a one-block cube at
 * each set corner and, once both exist, a box around the region. Corner flags and coordinates come
 * from ClientPanelState and region bounds from EditorState; all lines share the client's LINES
 * buffer, flushed at the end.
 */
package com.telsanix.client.editor;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.telsanix.gui.ClientPanelState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ShapeRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/** Draws A/B marker cubes + the selected region outline in the world. */
@EventBusSubscriber(modid = "worldpanel", value = Dist.CLIENT)
public final class EditorPreviewRenderer {

    private EditorPreviewRenderer() {}

    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent.AfterTranslucentBlocks event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        Vec3 cam = mc.gameRenderer.getMainCamera().position();
        PoseStack pose = event.getPoseStack();

        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        // One line consumer serves all three shapes, so they draw in one batch.
        VertexConsumer c = buffers.getBuffer(RenderTypes.LINES);

        // A marker (cyan)
        if (ClientPanelState.editorHasA) {
            drawBlock(pose, c, cam, ClientPanelState.editorAx, ClientPanelState.editorAy, ClientPanelState.editorAz, 0xFF00FFFF);
        }
        // B marker (orange)
        if (ClientPanelState.editorHasB) {
            drawBlock(pose, c, cam, ClientPanelState.editorBx, ClientPanelState.editorBy, ClientPanelState.editorBz, 0xFFFFAA00);
        }
        // Selection box (white)
        if (ClientPanelState.editorHasA && ClientPanelState.editorHasB) {
            BlockPos min = EditorState.minCorner();
            BlockPos max = EditorState.maxCorner();
            // Max is pushed out by one per axis since block coordinates name a block's lower
            // corner: A (0,0,0) and B (2,1,0) give a box from (0,0,0) to (3,2,1), enclosing all
            // 3×2×1 blocks.
            drawBox(pose, c, cam, min.getX(), min.getY(), min.getZ(),
                    max.getX() + 1, max.getY() + 1, max.getZ() + 1, 0xFFFFFFFF);
        }
        // Runs even with no corner set, and flushes only the LINES render type.
        buffers.endBatch(RenderTypes.LINES);
    }

    /**
     * Outlines one block from its world coordinates; the camera shift makes it camera-relative,
     * and push/pop keeps that shift from reaching later draws.
     */
    private static void drawBlock(PoseStack pose, VertexConsumer c, Vec3 cam, int x, int y, int z, int color) {
        pose.pushPose();
        pose.translate(-cam.x, -cam.y, -cam.z);
        ShapeRenderer.renderShape(pose, c, Shapes.create(new AABB(x, y, z, x + 1, y + 1, z + 1)),
                0, 0, 0, color, 2.5f);
        pose.popPose();
    }

    /**
     * Like drawBlock but spans two opposite corners, with a thinner 2.0 line than the 2.5 markers.
     */
    private static void drawBox(PoseStack pose, VertexConsumer c, Vec3 cam,
                                int x1, int y1, int z1, int x2, int y2, int z2, int color) {
        pose.pushPose();
        pose.translate(-cam.x, -cam.y, -cam.z);
        ShapeRenderer.renderShape(pose, c, Shapes.create(new AABB(x1, y1, z1, x2, y2, z2)),
                0, 0, 0, color, 2.0f);
        pose.popPose();
    }
}
