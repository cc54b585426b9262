/*
 * Keeps axis-aligned boxes keyed by platform position and draws each as a yellow wireframe every
 * frame on the client. A box is added to preview an area and removed by the same position. The
 * concurrent map lets the render thread read while others change it.
 */
package com.ao531.easyplatform.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

/**
 * 边界预览：在世界中绘制将要生成的平台区域
 */
@EventBusSubscriber(modid = "easyplatform", value = Dist.CLIENT)
public class ClientBorderRenderer {
    // One border per platform position
    private static final Map<BlockPos, AABB> BORDERS = new ConcurrentHashMap<>();

    /**
     * The box spans the chunks within chunkRadius of the position's chunk, and from the platform layer (one below
     * the position) less verticalDown up to it plus verticalUp.
     */
    public static void addBorder(BlockPos pos, int chunkRadius, int verticalDown, int verticalUp) {
        int platformY = pos.getY() - 1;
        int chunkX = pos.getX() >> 4;
        int chunkZ = pos.getZ() >> 4;
        // pos.immutable() keeps the key from changing under a mutable position. For example, pos
        // (8,-60,8) with radius 1, down 5 and up 20 gives x and z from -16 to 32 and y from -66 to
        // -40.
        BORDERS.put(pos.immutable(), new AABB(
            (chunkX - chunkRadius) * 16, platformY - verticalDown, (chunkZ - chunkRadius) * 16,
            (chunkX + chunkRadius + 1) * 16, platformY + verticalUp + 1, (chunkZ + chunkRadius + 1) * 16));
    }

    public static void removeBorder(BlockPos pos) {
        BORDERS.remove(pos);
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }
        Vec3 camera = event.getCamera().getPosition();
        VertexConsumer lines = Minecraft.getInstance().renderBuffers().bufferSource().getBuffer(RenderType.lines());
        for (AABB box : BORDERS.values()) {
            // The pose stack is camera-relative, so each world-space box is shifted by minus the
            // camera position before drawing.
            LevelRenderer.renderLineBox(event.getPoseStack(), lines, box.move(-camera.x, -camera.y, -camera.z),
                1.0F, 1.0F, 0.0F, 1.0F);
        }
    }
}
