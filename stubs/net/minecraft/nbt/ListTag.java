// Stand-in (stubs/) for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag {
    final List<Object> values = new ArrayList<>();

    public int size() {
        return values.size();
    }

    public int getInt(int index) {
        // Negative index throws here; Minecraft returns 0.
        return index < values.size() && values.get(index) instanceof Number number ? number.intValue() : 0;
    }

    public CompoundTag getCompound(int index) {
        return index < values.size() && values.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
