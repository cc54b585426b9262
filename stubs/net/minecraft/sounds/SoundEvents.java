// Stand-in (stubs/) for Minecraft's SoundEvents.
package net.minecraft.sounds;

/**
 * Only two sound events are defined in this stub.
 */
public class SoundEvents {
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = new SoundEvent("minecraft:entity.firework_rocket.launch");
    public static final SoundEvent FIREWORK_ROCKET_BLAST = new SoundEvent("minecraft:entity.firework_rocket.blast");
}
