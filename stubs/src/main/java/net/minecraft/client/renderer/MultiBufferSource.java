// Stand-in for the host game (stubs/): a plain replacement for Minecraft's class, not its code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.rendertype.RenderType;

/** Hands out a vertex buffer per render type. The stand-in's buffers discard what they get. */
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** The frame's shared buffers; endBatch() would draw what was queued (here: nothing). */
    class BufferSource implements MultiBufferSource {
        private static final VertexConsumer DISCARD = new VertexConsumer() {};

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return DISCARD;
        }

        /**
         * Empty here; Minecraft draws and clears queued geometry.
         */
        public void endBatch() {}

        public void endBatch(RenderType renderType) {}
    }
}
