// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Draws shape outlines in the world; the stand-in draws nothing, it counts the calls of a frame. */
public final class ShapeRenderer {
    /** Stand-in only: calls since the world frame began (GameRenderer reads it). */
    public static int standInCalls;

    private ShapeRenderer() {}

    public static void renderShape(PoseStack poseStack, VertexConsumer consumer, VoxelShape shape,
                                   double x, double y, double z, int color, float lineWidth) {
        standInCalls++;
    }
}
