/*
 * Registers the mod's two custom payloads under protocol version 1, one client-to-server and one
 * server-to-client, and offers thin send helpers that pass a payload straight to the distributor.
 */
package com.ao531.easyplatform.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * 网络处理器：注册数据包并发送
 */
public class NetworkHandler {
    public static void register(RegisterPayloadHandlersEvent event) {
        // Both sides must register the same version string, 1, for these payloads to be accepted.
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(PlatformGenerationPacket.TYPE, PlatformGenerationPacket.CODEC, PlatformGenerationPacket::handle);
        registrar.playToClient(SchematicListPacket.TYPE, SchematicListPacket.CODEC, SchematicListPacket::handle);
    }

    public static void sendToServer(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }
}
