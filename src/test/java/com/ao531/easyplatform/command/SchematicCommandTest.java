/*
 * Runs the platform schematic subcommands in a started game with structure files copied in, and
 * checks their printed output. It covers the list with active marks and sizes, set with quoted,
 * default and unknown names, and operator-only set and reload. It also covers reload picking up
 * changed files, an unreadable file being skipped, info details and coverage, the clickable folder
 * path, and tab completion.
 */
package com.ao531.easyplatform.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ao531.easyplatform.GameTest;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class SchematicCommandTest extends GameTest {
    @Test
    void listMarksTheActiveSchematicWithSizes() throws Exception {
        start("plaza48", "yard32");

        String list = run("/platform schematic list");
        assertTrue(list.contains("[green]   default ✓ (active)"), list);
        assertTrue(list.contains("[white]   plaza48 (48x1x48)"), list);
        assertTrue(list.contains("[white]   yard32 (32x1x32)"), list);
        assertTrue(list.contains("Use '/platform schematic set <name>' to change active schematic"), list);

        // Once plaza48 is active, default is shown grey as built-in and the check mark moves to
        // plaza48.
        run("/platform schematic set plaza48");
        list = run("/platform schematic list");
        assertTrue(list.contains("[gray]   default (built-in)"), list);
        assertTrue(list.contains("[green]   plaza48 ✓ (48x1x48)"), list);
    }

    @Test
    void setTakesLoadedQuotedAndDefaultNamesAndRefusesOthers() throws Exception {
        start("plaza48");

        // A quoted name is accepted and unquoted, matching the loaded name.
        assertTrue(run("/platform schematic set \"plaza48\"").contains("[green] ✓ Active schematic set to: plaza48"));
        String unknown = run("/platform schematic set nope");
        assertTrue(unknown.contains("[error] [red] ✗ Schematic not found: nope"), unknown);
        assertTrue(run("/platform schematic info").contains("Name: plaza48 ✓ (active)"));

        assertTrue(run("/platform schematic set default").contains("Active schematic set to: default"));
        assertTrue(run("/platform schematic info").contains("Active Schematic: default"));
    }

    @Test
    void setAndReloadAreForOperatorsOnly() throws Exception {
        start("plaza48");
        // Permission level 0 is a plain player. For such a player set and reload are not in the
        // command tree, so they fail as unknown arguments and are missing from completion.
        run("permission 0");

        assertTrue(run("/platform schematic set plaza48").startsWith("[error] Unknown or incorrect argument"));
        assertTrue(run("/platform schematic reload").startsWith("[error] Unknown or incorrect argument"));
        assertEquals("[suggest] list info folder\n", run("complete /platform schematic "));
        assertTrue(run("/platform schematic info").contains("Active Schematic: default"));
    }

    @Test
    void reloadSeesFilesAddedAndRemovedSinceTheStart() throws Exception {
        start("plaza48");
        // The folder changes after start, so only reload makes the list reflect it: two files
        // remain.
        Files.delete(gameDir.resolve("schematics/plaza48.nbt"));
        addSchematic("yard32");
        addSchematic("tall16");

        assertTrue(run("/platform schematic reload").contains("✓ Reloaded 2 schematic(s)"));
        String list = run("/platform schematic list");
        assertTrue(list.contains("tall16 (16x2x16)") && list.contains("yard32 (32x1x32)"), list);
        assertFalse(list.contains("plaza48"), list);
    }

    @Test
    void unreadableFileIsLeftOut() throws Exception {
        // broken fails to load, so it is logged and skipped while yard32 still loads.
        start("broken", "yard32");

        String list = run("/platform schematic list");
        assertTrue(list.contains("yard32"), list);
        assertFalse(list.contains("broken"), list);
        assertTrue(run("/platform schematic info broken").contains("[error] [red] Schematic not found: broken"));
    }

    @Test
    void infoShowsSizeBlocksAndCoverageOfSquareMultiplesOf16() throws Exception {
        start("plaza48", "yard32", "wide");

        assertTrue(run("/platform schematic info").contains("Using built-in procedural generation"));
        String plaza = run("/platform schematic info plaza48");
        assertTrue(plaza.contains("Name: plaza48\n"), plaza);
        assertTrue(plaza.contains("Size: 48 × 1 × 48"), plaza);
        // 48 × 1 × 48 is 2304 blocks, one for every position of the single layer.
        assertTrue(plaza.contains("Blocks: 2304"), plaza);
        assertTrue(plaza.contains("Coverage: 3×3 chunks (radius 1)"), plaza);
        // 32 blocks a side is 2×2 chunks but still needs radius 1, whose 3×3 chunks hold it.
        assertTrue(run("/platform schematic info yard32").contains("Coverage: 2×2 chunks (radius 1)"));
        String wide = run("/platform schematic info wide");
        // A footprint that is not square, 32 by 16, gets no coverage line.
        assertTrue(wide.contains("Size: 32 × 1 × 16") && !wide.contains("Coverage"), wide);
        assertTrue(run("/platform schematic info nope").contains("[error] [red] Schematic not found: nope"));
    }

    @Test
    void folderIsShownClickable() throws Exception {
        start();

        String folder = run("/platform schematic folder");
        String path = gameDir.resolve("schematics").toAbsolutePath().toString();
        assertTrue(folder.contains("Schematics folder: " + path + " [click: open_file " + path + "]"), folder);
    }

    @Test
    void tabOffersNamesAfterSetAndInfo() throws Exception {
        start("plaza48", "yard32");

        // Completion after set offers default with the loaded names, while after info it offers
        // only the loaded names.
        assertEquals("[suggest] default plaza48 yard32\n", run("complete /platform schematic set "));
        assertEquals("[suggest] plaza48 yard32\n", run("complete /platform schematic info "));
    }
}
