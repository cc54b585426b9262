// Stand-in (stubs/) for Minecraft's LevelRenderer: a line box is written down in the buffer, not drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, AABB box,
                                     float red, float green, float blue, float alpha) {
        consumer.drawn.add("line " + box + " colour " + red + "," + green + "," + blue + "," + alpha);
    }
}
