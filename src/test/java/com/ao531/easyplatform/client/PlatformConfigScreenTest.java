/*
 * Drives the platform config screen by placing the block, right-clicking it, clicking at fixed
 * screen coordinates and reading back what is drawn through look. It checks which clicks open the
 * screen and how choosing a schematic row changes the shown size and the world border box. It also
 * covers the limits of the height and depth buttons, that choices survive closing, and that
 * confirming builds the platform and drops the border.
 */
package com.ao531.easyplatform.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ao531.easyplatform.GameTest;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

class PlatformConfigScreenTest extends GameTest {
    // Widget centres in the 640x360 screen
    private static final String FIRST_SCHEMATIC_ROW = "click 320 74";
    /**
     * Rows sit 20 pixels apart below the default entry, whose text is at y 47, so y 74 hits the
     * first name after sorting.
     */
    private static final String SECOND_SCHEMATIC_ROW = "click 320 94";
    private static final String THIRD_SCHEMATIC_ROW = "click 320 114";
    private static final String CLEAR_ABOVE = "click 320 160";
    private static final String CLEAR_HEIGHT_PLUS = "click 405 188";
    private static final String FILL_DEPTH_MINUS = "click 235 221";
    private static final String TORCHES = "click 320 254";
    private static final String CONFIRM = "click 267 292";
    private static final String CANCEL = "click 372 292";

    /**
     * Places the block at y -60 and right-clicks it with an empty hand, returning the printed
     * output.
     */
    private String open(String x, String z) {
        return run("place " + x + " -60 " + z + " easyplatform:platform_block", "use " + x + " -60 " + z);
    }

    @Test
    void rightClickWithEmptyHandOpensTheScreenWithEverySchematic() throws Exception {
        start("plaza48", "yard32");

        assertTrue(open("8", "8").contains("[screen] opened: Platform Generation"));
        assertInstanceOf(PlatformConfigScreen.class, game.client.screen);
        String look = run("look");
        assertTrue(look.contains("text 'Default (random patterns)' at 232,47"), look);
        assertTrue(look.contains("text 'plaza48' at 232,67"), look);
        assertTrue(look.contains("text 'yard32' at 232,87"), look);
    }

    @Test
    void nothingOpensWithAnItemOnAnotherBlockOrForOtherHandsAndFakePlayers() throws Exception {
        start();
        run("place 8 -60 8 easyplatform:platform_block");

        String withItem = run("use 8 -60 8 minecraft:stone");
        assertTrue(withItem.contains("[world] placed minecraft:stone at [8, -59, 8]"), withItem);
        run("use 8 -61 10");
        BlockPos pos = new BlockPos(8, -60, 8);
        PlayerInteractEvent.RightClickBlock offHand = NeoForge.EVENT_BUS.post(
            new PlayerInteractEvent.RightClickBlock(game.player, InteractionHand.OFF_HAND, pos, ItemStack.EMPTY));
        PlayerInteractEvent.RightClickBlock fake = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(
            new FakePlayer(game.level, "machine"), InteractionHand.MAIN_HAND, pos, ItemStack.EMPTY));

        // Neither the off-hand click nor the fake player's click ends up cancelled.
        assertFalse(offHand.isCanceled() || fake.isCanceled());
        assertNull(game.client.screen);
    }

    @Test
    void choosingARowShowsItsSizeAndMovesTheBorder() throws Exception {
        start("plaza48", "tall16", "yard32");
        open("8", "8");

        String plaza = run(FIRST_SCHEMATIC_ROW, "look");
        assertTrue(plaza.contains("text 'Size: 48x48 (Radius: 1 chunks)' at 230,320"), plaza);
        assertTrue(plaza.contains("text 'The schematic is placed as the platform layer'"), plaza);
        // plaza48 is three chunks wide, so radius 1 around chunk 0 gives -16 to 32. Y runs from
        // -66 to -40: down 5 and up 20 from layer -61.
        assertTrue(plaza.contains("world line box [-16.0, -66.0, -16.0] -> [32.0, -40.0, 32.0]"), plaza);

        String tall = run(SECOND_SCHEMATIC_ROW, "look");
        assertTrue(tall.contains("Size: 16x16 (Radius: 0 chunks)"), tall);
        // tall16 fits one chunk, so radius 0 shrinks the box to chunk 0 alone, replacing the old
        // box rather than adding one.
        assertTrue(tall.contains("world line box [0.0, -66.0, 0.0] -> [16.0, -40.0, 16.0]"), tall);
        assertFalse(tall.contains("[-16.0, -66.0, -16.0]"), tall);

        // Two chunks a side take radius 1, so the 3x3 chunks hold the whole schematic
        String yard = run(THIRD_SCHEMATIC_ROW, "look");
        assertTrue(yard.contains("Size: 32x32 (Radius: 1 chunks)"), yard);
        assertTrue(yard.contains("world line box [-16.0, -66.0, -16.0] -> [32.0, -40.0, 32.0]"), yard);
    }

    @Test
    void buttonsChangeTheChoicesWithinTheirLimits() throws Exception {
        start();
        open("40", "40");

        String off = run(CLEAR_ABOVE, TORCHES, "look");
        assertTrue(off.contains("CycleButton 'Clear Above: OFF'"), off);
        assertTrue(off.contains("Button '+' at 390,178 30x20 inactive"), off);
        assertTrue(off.contains("CycleButton 'Place Torches: OFF'"), off);
        // Clicking the inactive plus leaves the height at 20.
        run(CLEAR_HEIGHT_PLUS);
        assertTrue(run("look").contains("'Clear Height: 20'"));

        run(CLEAR_ABOVE);
        // With Clear Above back on, 90 presses of plus and 10 of minus overshoot both ends,
        // showing the values stop at 100 and 0.
        for (int i = 0; i < 90; i++) {
            run(CLEAR_HEIGHT_PLUS);
        }
        for (int i = 0; i < 10; i++) {
            run(FILL_DEPTH_MINUS);
        }
        String limits = run("look");
        assertTrue(limits.contains("'Clear Height: 100'") && limits.contains("'Fill Depth: 0'"), limits);
        // The line ends right after the size, without inactive, so the plus button stays active
        // even at its maximum.
        assertTrue(limits.contains("Button '+' at 390,178 30x20\n"), limits);
    }

    @Test
    void cancelAndEscapeCloseAndTheChoicesStayAtThatPosition() throws Exception {
        start("plaza48");
        open("72", "8");
        run(FIRST_SCHEMATIC_ROW, CLEAR_ABOVE);

        assertTrue(run(CANCEL).contains("[screen] closed"));
        // Reopening the same position shows the earlier choices, so cancel keeps them for that
        // block position.
        String again = run("use 72 -60 8", "look");
        assertTrue(again.contains("selected: plaza48") && again.contains("'Clear Above: OFF'"), again);
        assertTrue(run("key escape").contains("[screen] closed"));
        assertNull(game.client.screen);
    }

    @Test
    void confirmSendsTheChoicesAndRemovesTheBorder() throws Exception {
        start("yard32");
        open("200", "200");

        // Block 200 is in chunk 12, so radius 1 spans chunks 11 to 13, x and z from 176 to 224.
        String border = "box [176.0, -66.0, 176.0] -> [224.0, -40.0, 224.0]";
        assertTrue(run(FIRST_SCHEMATIC_ROW, "look").contains(border));
        String confirmed = run(TORCHES, CONFIRM);
        assertTrue(confirmed.contains("[chat] 平台生成成功！"), confirmed);
        assertFalse(confirmed.contains("火把"), confirmed);
        // yard32 is 32 by 32, so 1024 andesite blocks fill layer -61 from the area's corner at
        // 176.
        assertTrue(run("count 176 -61 176 207 -61 207").contains("{minecraft:andesite=1024}"));
        assertFalse(run("look").contains(border));
    }
}
