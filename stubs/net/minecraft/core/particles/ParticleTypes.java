// Stand-in (stubs/) for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

/**
 * Only two particle types exist in this stub; Minecraft defines many.
 */
public class ParticleTypes {
    public static final SimpleParticleType FIREWORK = new SimpleParticleType("minecraft:firework");
    public static final SimpleParticleType WAX_ON = new SimpleParticleType("minecraft:wax_on");
}
