// Stand-in (stubs/) for NeoForge's RenderLevelStageEvent: fired once a frame of the world.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    /**
     * Each event makes a new pose stack and camera, while NeoForge's event hands over the level
     * renderer's own pose stack and the game's camera.
     */
    private final PoseStack poseStack = new PoseStack();
    private final Camera camera = new Camera();

    public RenderLevelStageEvent(Stage stage) {
        this.stage = stage;
    }

    public Stage getStage() {
        return stage;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public Camera getCamera() {
        return camera;
    }

    public enum Stage {
        AFTER_TRANSLUCENT_BLOCKS
    }
}
