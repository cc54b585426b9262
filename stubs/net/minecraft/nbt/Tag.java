// Stand-in (stubs/) for Minecraft's NBT tag type ids.
package net.minecraft.nbt;

public interface Tag {
    int TAG_INT = 3;
    int TAG_COMPOUND = 10;
}
