// Stand-in (stubs/) for Minecraft's NbtIo: reads a gzip-compressed NBT file, such as a structure .nbt.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;

public class NbtIo {
    public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(file))))) {
            byte type = in.readByte();
            in.readUTF();
            if (type != Tag.TAG_COMPOUND) {
                throw new IOException("Root tag must be a compound");
            }
            return (CompoundTag) read(in, type);
        }
    }

    private static Object read(DataInput in, int type) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            // Byte, int and long arrays (this case and types 11 and 12) are skipped and stored as
            // null; Minecraft keeps them as array tags.
            case 7: in.skipBytes(in.readInt()); return null;
            case 8: return in.readUTF();
            case 9: {
                ListTag list = new ListTag();
                int elementType = in.readByte();
                for (int i = in.readInt(); i > 0; i--) {
                    list.values.add(read(in, elementType));
                }
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                for (int t = in.readByte(); t != 0; t = in.readByte()) {
                    compound.values.put(in.readUTF(), read(in, t));
                }
                return compound;
            }
            case 11: in.skipBytes(4 * in.readInt()); return null;
            case 12: in.skipBytes(8 * in.readInt()); return null;
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
