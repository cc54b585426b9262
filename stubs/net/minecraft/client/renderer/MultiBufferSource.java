// Stand-in (stubs/) for Minecraft's MultiBufferSource: one buffer for every render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final VertexConsumer buffer = new VertexConsumer();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return buffer;
        }
    }
}
