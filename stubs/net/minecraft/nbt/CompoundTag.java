// Stand-in (stubs/) for Minecraft's CompoundTag: named values read from an NBT file.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    final Map<String, Object> values = new HashMap<>();

    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag list ? list : new ListTag();
    }

    public String getString(String key) {
        return values.get(key) instanceof String text ? text : "";
    }

    public int getInt(String key) {
        return values.get(key) instanceof Number number ? number.intValue() : 0;
    }
}
