package com.ao531.easyplatform;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.io.TempDir;

import standin.Game;

/**
 * Starts the stand-in game with the mod in a new game directory and runs its verbs.
 */
public abstract class GameTest {
    @TempDir
    protected Path gameDir;
    protected Game game;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    /** Starts the game with these schematics (from examples/ or the test resources) in its schematics folder. */
    protected void start(String... schematics) throws Exception {
        for (String name : schematics) {
            addSchematic(name);
        }
        game = new Game(gameDir, new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    protected void addSchematic(String name) throws Exception {
        Path example = Path.of("examples/schematics", name + ".nbt");
        Path source = Files.exists(example) ? example : Path.of("src/test/resources/schematics", name + ".nbt");
        Files.copy(source, Files.createDirectories(gameDir.resolve("schematics")).resolve(name + ".nbt"));
    }

    /** Runs the lines as the game reads them, and returns what they printed. */
    protected String run(String... lines) {
        return run(() -> {
            for (String line : lines) {
                game.run(line);
            }
        });
    }

    protected String run(Runnable action) {
        output.reset();
        action.run();
        return output.toString(StandardCharsets.UTF_8);
    }
}
