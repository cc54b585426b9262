/*
 * Checks the mod end to end in a started game. It confirms that the block and item are registered
 * under one id, that exactly the two payload types are registered, and that the block can be
 * placed and the command answers. It also checks that the config file is written with its defaults
 * or keeps valid values read from it.
 */
package com.ao531.easyplatform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ao531.easyplatform.network.PlatformGenerationPacket;
import com.ao531.easyplatform.network.SchematicListPacket;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class EasyPlatformTest extends GameTest {
    private static final ResourceLocation PLATFORM_BLOCK = ResourceLocation.parse("easyplatform:platform_block");

    @Test
    void modLoadsWithItsBlockConfigPayloadsAndCommands() throws Exception {
        start();

        assertInstanceOf(PlatformBlock.class, BuiltInRegistries.BLOCK.get(PLATFORM_BLOCK));
        assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.get(PLATFORM_BLOCK));
        // Set equality makes this fail if any other payload type is registered as well.
        assertEquals(Set.of(PlatformGenerationPacket.TYPE, SchematicListPacket.TYPE), PayloadRegistrar.REGISTERED.keySet());
        String placed = run("place 8 -60 8 easyplatform:platform_block", "count 8 -60 8 8 -60 8");
        assertTrue(placed.contains("easyplatform:platform_block=1"), placed);
        assertTrue(run("/platform schematic list").contains("No custom schematics found. Using default generation."));

        String config = Files.readString(gameDir.resolve("config/easyplatform-common.toml"));
        assertTrue(config.contains("horizontalChunkRadius = 1"), config);
        assertTrue(config.contains("verticalDown = 5"), config);
        assertTrue(config.contains("verticalUp = 20"), config);
    }

    @Test
    void configFileValuesReachTheScreenAndMissingOnesAreWritten() throws Exception {
        Path config = Files.createDirectories(gameDir.resolve("config")).resolve("easyplatform-common.toml");
        // verticalDown = 500 lies outside 0 to 100, so the default 5 is used and written back; the
        // other two values are in range and kept.
        Files.writeString(config, "horizontalChunkRadius = 2\nverticalUp = 30\nverticalDown = 500\n");
        start();

        String look = run("place 8 -60 8 easyplatform:platform_block", "use 8 -60 8", "look");

        // radius 2 around chunk 0; y from -61 - 5 (500 is out of range, so the default) to -61 + 30
        assertTrue(look.contains("box [-32.0, -66.0, -32.0] -> [48.0, -30.0, 48.0]"), look);
        // Reading the file after start shows the out-of-range value was replaced on disk, not just
        // in memory.
        assertTrue(Files.readString(config).contains("verticalDown = 5"));
    }
}
