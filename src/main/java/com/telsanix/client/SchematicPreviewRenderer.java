/*
 * Draws a ghost copy of the schematic being previewed into the world each frame, after translucent
 * blocks. It reads the entry, origin and rotation from SchematicPreview. Each parsed block's
 * relative position is passed through applyRotation and offset from the origin, and the rotated
 * state is rendered through the client's shared buffer source.
 */
package com.telsanix.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(modid = "worldpanel", value = Dist.CLIENT)
public final class SchematicPreviewRenderer {

    private SchematicPreviewRenderer() {}

    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent.AfterTranslucentBlocks event) {
        // Any missing piece ends the frame before the pose stack is touched: an inactive preview,
        // no entry, a missing or empty schematic, or no level or player.
        if (!SchematicPreview.isActive()) return;
        SchematicLibrary.Entry entry = SchematicPreview.current();
        if (entry == null) return;
        ClientSchematic schem = entry.parsed();
        if (schem == null || schem.blocks.isEmpty()) return;

        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.player == null) return;

        Vec3 cam = mc.gameRenderer.getMainCamera().position();
        BlockPos origin = SchematicPreview.origin();
        Rotation rotation = SchematicPreview.rotation();

        PoseStack pose = event.getPoseStack();
        pose.pushPose();
        // Undoing the camera position lets each block below be placed at its absolute world
        // coordinates.
        pose.translate(-cam.x, -cam.y, -cam.z);

        BlockRenderDispatcher dispatcher = mc.getBlockRenderer();
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        int max = 40_000;  // safety cap
        int count = 0;
        for (ClientSchematic.Entry e : schem.blocks) {
            // The counter rises before the check, so blocks 1 to 40,000 render and the 40,001st
            // ends the loop.
            if (++count > max) break;
            BlockPos rotated = SchematicPreview.applyRotation(e.relPos(), schem.sizeX, schem.sizeZ);
            BlockPos world = origin.offset(rotated);
            // Position and state are rotated separately: one moves the block in the footprint, the
            // other turns its facing.
            BlockState state = e.state().rotate(rotation);

            pose.pushPose();
            pose.translate(world.getX(), world.getY(), world.getZ());
            try {
                // 15728880 = full-bright packed light
                dispatcher.renderSingleBlock(state, pose, buffers, 15728880, OverlayTexture.NO_OVERLAY);
            } catch (Throwable ignored) {
                // Skip blocks that fail to render.
            }
            pose.popPose();
        }
        // Flushes the whole shared buffer so the preview appears in this stage.
        buffers.endBatch();
        pose.popPose();
    }
}
