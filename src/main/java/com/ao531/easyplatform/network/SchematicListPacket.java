/*
 * Carries from server to client a block position, the list of schematic names and a map from each
 * name to its coverage radius and footprint size; the codec writes these three fields in that
 * order. On arrival the handler builds the config screen for that position, fills in the
 * schematics and shows it.
 */
package com.ao531.easyplatform.network;

import com.ao531.easyplatform.client.PlatformConfigScreen;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 蓝图列表数据包（服务端发送到客户端）
 * 打开平台方块的配置界面，并附带可用的蓝图及其尺寸
 */
public record SchematicListPacket(
        BlockPos pos,
        List<String> schematics,
        Map<String, SchematicSize> sizes
) implements CustomPacketPayload {

    /**
     * chunkRadius travels alongside sizeX and sizeZ, so the client receives it ready-made; all
     * three are written as plain 4-byte ints.
     */
    public record SchematicSize(int chunkRadius, int sizeX, int sizeZ) {
        public static final StreamCodec<ByteBuf, SchematicSize> CODEC = StreamCodec.composite(
                ByteBufCodecs.INT, SchematicSize::chunkRadius,
                ByteBufCodecs.INT, SchematicSize::sizeX,
                ByteBufCodecs.INT, SchematicSize::sizeZ,
                SchematicSize::new
        );
    }

    public static final Type<SchematicListPacket> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("easyplatform", "schematic_list")
    );

    public static final StreamCodec<ByteBuf, SchematicListPacket> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, SchematicListPacket::pos,
            ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), SchematicListPacket::schematics,
            ByteBufCodecs.map(HashMap::new, ByteBufCodecs.STRING_UTF8, SchematicSize.CODEC), SchematicListPacket::sizes,
            SchematicListPacket::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * 在客户端打开配置界面；列表在init中构建，所以先设置蓝图再打开
     */
    public static void handle(SchematicListPacket message, IPayloadContext context) {
        // The handler runs off the main client thread, so creating and showing the screen is
        // deferred to it with enqueueWork.
        context.enqueueWork(() -> {
            PlatformConfigScreen screen = new PlatformConfigScreen(message.pos());
            screen.setAvailableSchematics(message.schematics(), message.sizes());
            Minecraft.getInstance().setScreen(screen);
        });
    }
}
