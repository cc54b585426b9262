/*
 * Carries the generation settings chosen on the client to the server as a custom payload. CODEC
 * writes and reads the six record fields, and handle passes them unchanged to
 * PlatformGenerationHandler.handleGeneration. The codec's field order is the wire order and must
 * match the record constructor's parameter order, because decoded values are passed positionally
 * to PlatformGenerationPacket::new.
 */
package com.ao531.easyplatform.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 平台生成数据包（用于客户端向服务端发送生成数据）
 * 用于传输UI中设置的生成参数
 */
public record PlatformGenerationPacket(
        BlockPos platformPos,
        String schematic,
        boolean clearAbove,
        int clearHeight,
        int fillDepth,
        boolean placeTorches
) implements CustomPacketPayload {
    
    // 数据包类型标识
    public static final Type<PlatformGenerationPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("easyplatform", "platform_generation")
    );
    
    // 编码器：将数据包序列化为字节流
    public static final StreamCodec<ByteBuf, PlatformGenerationPacket> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC,
            PlatformGenerationPacket::platformPos,
            ByteBufCodecs.STRING_UTF8,
            PlatformGenerationPacket::schematic,
            ByteBufCodecs.BOOL,
            PlatformGenerationPacket::clearAbove,
            ByteBufCodecs.INT,
            PlatformGenerationPacket::clearHeight,
            ByteBufCodecs.INT,
            PlatformGenerationPacket::fillDepth,
            ByteBufCodecs.BOOL,
            PlatformGenerationPacket::placeTorches,
            PlatformGenerationPacket::new
    );
    
    /**
     * Returns the shared TYPE, whose easyplatform:platform_generation id is what ties this payload
     * to its registration.
     */
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
    
    /**
     * 处理数据包：在服务端生成平台
     */
    public static void handle(PlatformGenerationPacket message, IPayloadContext context) {
        // enqueueWork runs the body on the main server thread rather than the network thread,
        // which matters because generation reads and writes the world.
        context.enqueueWork(() -> {
            // 获取发送数据包的玩家
            Player player = context.player();
            // A sender that is not a ServerPlayer is ignored with no reply, so nothing is
            // generated.
            if (player instanceof ServerPlayer serverPlayer) {
                // 调用核心生成逻辑
                PlatformGenerationHandler.handleGeneration(
                        serverPlayer,
                        message.platformPos,
                        message.schematic,
                        message.clearAbove,
                        message.clearHeight,
                        message.fillDepth,
                        message.placeTorches
                );
            }
        });
    }
}
