// Stand-in (stubs/) for Minecraft's SoundEvent: sounds are not played, each prints a line.
package net.minecraft.sounds;

public record SoundEvent(String location) {
}
