/*
 * Keeps, per running server, a table of structure files read from the game directory's schematics
 * folder, plus the name of the active one, and builds that schematic as a platform layer in the
 * world. A manager is created and filled on first lookup, and loadSchematics can refill it later.
 * setActiveSchematic accepts only names present in the table or the reserved name default.
 * applySchematic hands default to the procedural generator and otherwise copies each stored block
 * into the chunk-aligned area around the platform position.
 */
package com.ao531.easyplatform.blueprint;

import com.ao531.easyplatform.event.PlatformEventHandler;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 蓝图管理器：读取schematics文件夹中的结构文件（.nbt），并按活动蓝图生成平台层
 */
public class SchematicManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(SchematicManager.class);
    /**
     * Weak keys let a server's manager be dropped once that server object is no longer referenced;
     * get is synchronized because WeakHashMap is not thread-safe.
     */
    private static final Map<MinecraftServer, SchematicManager> MANAGERS = new WeakHashMap<>();

    private final Map<String, SchematicInfo> schematics = new HashMap<>();
    /**
     * Starts as default, the name that means procedural generation. A loaded file named
     * default.nbt is hidden from the list and never built, because applySchematic checks this name
     * first.
     */
    private String activeSchematicName = "default";

    /**
     * One manager per server; its schematics are loaded when it is first got.
     */
    public static synchronized SchematicManager get(MinecraftServer server) {
        return MANAGERS.computeIfAbsent(server, s -> {
            SchematicManager manager = new SchematicManager();
            manager.loadSchematics();
            return manager;
        });
    }

    public static Path getSchematicsDirectory() {
        return FMLPaths.GAMEDIR.get().resolve("schematics");
    }

    /**
     * (Re)reads every .nbt file of the schematics folder, creating the folder when it is missing. A file that can't
     * be read is logged and left out.
     */
    public void loadSchematics() {
        schematics.clear();
        Path dir = getSchematicsDirectory();
        try {
            Files.createDirectories(dir);
            try (DirectoryStream<Path> files = Files.newDirectoryStream(dir, "*.nbt")) {
                for (Path file : files) {
                    String fileName = file.getFileName().toString();
                    // Strips the extension, so plaza48.nbt is stored as plaza48; the glob
                    // guarantees the suffix is there.
                    String name = fileName.substring(0, fileName.length() - ".nbt".length());
                    try {
                        // Structure files are gzip-compressed NBT, and the unlimited accounter
                        // lifts the size limit. Any exception here drops only this one file, so
                        // the rest still load.
                        schematics.put(name, readSchematic(name, NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap())));
                    } catch (Exception e) {
                        LOGGER.error("Failed to load schematic {}", file, e);
                    }
                }
            }
        } catch (IOException e) {
            LOGGER.error("Failed to read the schematics folder {}", dir, e);
        }
        LOGGER.info("Loaded {} schematic(s) from {}", schematics.size(), dir);
    }

    /**
     * The game's structure format: size [x, y, z], a palette of block names, and blocks with pos and state.
     */
    private static SchematicInfo readSchematic(String name, CompoundTag tag) {
        ListTag size = tag.getList("size", Tag.TAG_INT);
        ListTag palette = tag.getList("palette", Tag.TAG_COMPOUND);
        List<BlockState> states = new ArrayList<>();
        for (int i = 0; i < palette.size(); i++) {
            // Only the block name is read, so each palette entry becomes its block's default
            // state; palette order matters because blocks refer to entries by index.
            ResourceLocation id = ResourceLocation.parse(palette.getCompound(i).getString("Name"));
            states.add(BuiltInRegistries.BLOCK.get(id).defaultBlockState());
        }

        ListTag blocks = tag.getList("blocks", Tag.TAG_COMPOUND);
        Map<BlockPos, BlockState> placed = new HashMap<>();
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag block = blocks.getCompound(i);
            ListTag pos = block.getList("pos", Tag.TAG_INT);
            // The state field is an index into the palette built above, e.g. state 2 picks the
            // third palette entry; a later block at the same pos replaces an earlier one.
            placed.put(new BlockPos(pos.getInt(0), pos.getInt(1), pos.getInt(2)), states.get(block.getInt("state")));
        }
        return new SchematicInfo(name, new Vec3i(size.getInt(0), size.getInt(1), size.getInt(2)), placed);
    }

    /**
     * The loaded names, sorted, without "default", in a new list on each call.
     */
    public List<String> getAvailableSchematics() {
        List<String> names = new ArrayList<>(schematics.keySet());
        names.remove("default");
        Collections.sort(names);
        return names;
    }

    public SchematicInfo getSchematicInfo(String name) {
        return schematics.get(name);
    }

    /**
     * "default" or a loaded name becomes the active schematic; any other name leaves it as it was.
     */
    public boolean setActiveSchematic(String name) {
        if (!"default".equals(name) && !schematics.containsKey(name)) {
            return false;
        }
        activeSchematicName = name;
        return true;
    }

    public String getActiveSchematicName() {
        return activeSchematicName;
    }

    /**
     * Builds the active schematic's layer at platformY, with its corner at the lowest x and z of the platform's
     * chunk area; bedrock stays in place. "default" builds the procedural patterns.
     */
    public void applySchematic(ServerLevel level, BlockPos platformPos, int platformY, int chunkRadius) {
        if ("default".equals(activeSchematicName)) {
            PlatformEventHandler.generateCustomPlatform(level, platformPos, chunkRadius);
            return;
        }

        // Shifting by 4 gives the chunk coordinate and multiplying by 16 gives its first block.
        // For x = 40 and radius 1 that is chunk 2, minus 1, so minX = 16. Since >> is arithmetic,
        // x = -1 lands in chunk -1.
        int minX = ((platformPos.getX() >> 4) - chunkRadius) * 16;
        int minZ = ((platformPos.getZ() >> 4) - chunkRadius) * 16;
        schematics.get(activeSchematicName).blocks.forEach((pos, state) -> {
            BlockPos target = new BlockPos(minX + pos.getX(), platformY + pos.getY(), minZ + pos.getZ());
            // Bedrock targets are skipped; flag 3 sends the change to clients and updates
            // neighbours.
            if (!level.getBlockState(target).is(Blocks.BEDROCK)) {
                level.setBlock(target, state, 3);
            }
        });
    }

    public static class SchematicInfo {
        private final String name;
        private final Vec3i size;
        private final Map<BlockPos, BlockState> blocks;

        private SchematicInfo(String name, Vec3i size, Map<BlockPos, BlockState> blocks) {
            this.name = name;
            this.size = size;
            this.blocks = blocks;
        }

        public String getName() {
            return name;
        }

        public Vec3i getSize() {
            return size;
        }

        public int getBlockCount() {
            return blocks.size();
        }
    }
}
