// Stand-in (stubs/) for Minecraft's Camera: the stand-in's camera stays at the world's origin.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 getPosition() {
        return new Vec3(0, 0, 0);
    }
}
