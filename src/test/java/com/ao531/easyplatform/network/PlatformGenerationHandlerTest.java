/*
 * Drives the platform generation packet end to end in the game harness, then checks the world
 * through block counts and the chat, sound and particle lines that run returns. Each test calls
 * start, then generate, which places the platform block at PLATFORM and a marker stone at (20,
 * -55, 20) before it sends the packet. The stone is what shows whether the space above was
 * cleared. count sums block ids over x and z from -16 to 31: the 48 by 48 square of the 3 by 3
 * chunks around the block, 2304 blocks per layer.
 */
package com.ao531.easyplatform.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ao531.easyplatform.GameTest;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class PlatformGenerationHandlerTest extends GameTest {
    private static final BlockPos PLATFORM = new BlockPos(8, -60, 8);

    /** Places the platform block and a stone above it, then sends the screen's payload as registered. */
    private String generate(String schematic, boolean clearAbove, int clearHeight, int fillDepth, boolean torches) {
        // The marker stone is inside both the counted square and the column range -59..-41, so the
        // later counts see it only when clearing left it in place.
        run("place 8 -60 8 easyplatform:platform_block", "place 20 -55 20 minecraft:stone");
        return run(() -> NetworkHandler.sendToServer(
            new PlatformGenerationPacket(PLATFORM, schematic, clearAbove, clearHeight, fillDepth, torches)));
    }

    /**
     * Both ends are inclusive, so each layer is 48 x 48 = 2304 and a range of n layers totals 2304
     * * n.
     */
    private String count(int fromY, int toY) {
        return run("count -16 " + fromY + " -16 31 " + toY + " 31");
    }

    @Test
    void defaultPlatformFillsClearsAndLightsThreeByThreeChunks() throws Exception {
        start();

        String chat = generate("default", true, 20, 5, true);

        assertTrue(chat.contains("[chat] 已放置 36 个火把") && chat.contains("[chat] 平台生成成功！"), chat);
        String layer = count(-61, -61);
        assertTrue(layer.contains("minecraft:deepslate_tiles=540") && !layer.contains("grass"), layer);
        // Two full layers, 2 x 2304 = 4608, so the fill replaced everything at -63 and -62.
        assertTrue(count(-63, -62).contains("{minecraft:stone=4608}"));
        // The bedrock layer at -64 stays whole under the fill.
        assertTrue(count(-64, -64).contains("{minecraft:bedrock=2304}"));
        // 1 platform block + 36 torches + 2267 air = 2304: the block's own layer is emptied except
        // for the torches the chat reported.
        assertEquals("[count] {easyplatform:platform_block=1, minecraft:air=2267, minecraft:torch=36}\n", count(-60, -60));
        // 19 layers from -59 to -41 at 2304 each give 43776 air, so clearHeight 20 removed the
        // marker stone as well.
        assertEquals("[count] {minecraft:air=43776}\n", count(-59, -41));
    }

    @Test
    void clearAboveOffKeepsBlocksAndTorchesOffPlacesNone() throws Exception {
        start();

        String chat = generate("default", false, 20, 0, false);

        assertFalse(chat.contains("火把"), chat);
        // The marker stone survives because clearAbove is false.
        assertTrue(count(-59, -41).contains("minecraft:stone=1"));
        assertEquals("[count] {easyplatform:platform_block=1, minecraft:air=2303}\n", count(-60, -60));
        // With fillDepth 0 the dirt at -62 is left, where the first test found stone.
        assertTrue(count(-62, -62).contains("{minecraft:dirt=2304}"));
    }

    @Test
    void customSchematicFormsTheLayerOverItsArea() throws Exception {
        start("plaza48", "yard32");

        // 32x32 spans two chunks a side: the 3x3 chunks around the block are filled under it
        generate("yard32", true, 20, 5, false);
        assertEquals("[count] {minecraft:stone=4608}\n", count(-63, -62));

        assertTrue(generate("plaza48", true, 20, 5, false).contains("平台生成成功！"));
        // 540 + 1764 = 2304: a 48-wide schematic covers the whole 3 by 3 chunk layer with its own
        // blocks.
        assertEquals("[count] {minecraft:polished_andesite=540, minecraft:stone_bricks=1764}\n", count(-61, -61));
    }

    @Test
    void checksAnswerInChatAndLeaveTheWorld() throws Exception {
        start("tall16", "wide", "odd20", "huge");

        // Nothing was placed at (30, -60, 30), so the request fails the platform block check
        // first.
        assertTrue(run(() -> NetworkHandler.sendToServer(new PlatformGenerationPacket(
            new BlockPos(30, -60, 30), "default", true, 20, 5, true))).contains("错误：只能在平台方块上使用！"));
        assertTrue(generate("nope", true, 20, 5, true).contains("错误：蓝图 'nope' 不存在！"));
        assertTrue(generate("tall16", true, 20, 5, true).contains("错误：蓝图高度必须为1格！当前高度：2"));
        assertTrue(generate("wide", true, 20, 5, true).contains("错误：蓝图必须为正方形且大小是16的倍数！"));
        assertTrue(generate("odd20", true, 20, 5, true).contains("错误：蓝图必须为正方形且大小是16的倍数！"));
        assertTrue(generate("huge", true, 20, 5, true).contains("错误：蓝图大小超出限制！"));
        // None of the rejected requests changed the world: layer -61 is still all grass and the
        // marker stone remains.
        assertTrue(count(-61, -61).contains("{minecraft:grass_block=2304}"));
        assertTrue(count(-59, -41).contains("minecraft:stone=1"));
    }

    @Test
    void effectRunsForHundredTicksThenRemovesThePlatformBlock() throws Exception {
        start();

        // The launch sound is the first line the packet produces.
        assertTrue(generate("default", true, 20, 5, false)
            .startsWith("[sound] minecraft:entity.firework_rocket.launch at [8, -60, 8]"));
        String effect = run("tick 100");
        // During the first 100 ticks, 50 lines of 3 fireworks and 3 wax_on particles appear, and
        // the block is still there afterwards.
        assertEquals(50, effect.lines().filter(l -> l.endsWith("{minecraft:firework=3, minecraft:wax_on=3}")).count());
        assertTrue(run("count 8 -60 8 8 -60 8").contains("easyplatform:platform_block=1"));

        // Tick 101 ends the effect: the blast sound, a burst of 20 fireworks, and the platform
        // block turning to air.
        String end = run("tick 1", "count 8 -60 8 8 -60 8");
        assertTrue(end.contains("[sound] minecraft:entity.firework_rocket.blast at [8, -60, 8]"), end);
        assertTrue(end.contains("[particles] tick 101: {minecraft:firework=20}"), end);
        assertTrue(end.contains("{minecraft:air=1}"), end);
    }
}
