// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

/** Renders block models; the stand-in draws nothing, it counts the calls of a frame. */
public class BlockRenderDispatcher {
    /** Stand-in only: calls since the world frame began (GameRenderer reads it). */
    public static int standInCalls;

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource,
                                  int packedLight, int packedOverlay) {
        standInCalls++;
    }
}
