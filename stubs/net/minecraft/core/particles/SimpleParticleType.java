// Stand-in (stubs/) for Minecraft's particle types: particles are not drawn, only counted by id.
package net.minecraft.core.particles;

public record SimpleParticleType(String id) {
}
