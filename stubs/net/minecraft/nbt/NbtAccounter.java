// Stand-in (stubs/) for Minecraft's NbtAccounter: no size limit is kept.
package net.minecraft.nbt;

public class NbtAccounter {
    public static NbtAccounter unlimitedHeap() {
        return new NbtAccounter();
    }
}
