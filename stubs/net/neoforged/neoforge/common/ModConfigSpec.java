// Stand-in (stubs/) for NeoForge's ModConfigSpec: int values in a range, read from a TOML file; a missing or
// out-of-range value is written back with its default, as the loader does.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.FileConfig;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<IntValue> values;

    private ModConfigSpec(List<IntValue> values) {
        this.values = values;
    }

    /**
     * NeoForge's spec is not loaded from a path by its owner; the loader's config tracker reads
     * and corrects the file.
     */
    public void load(Path file) {
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (FileConfig config = FileConfig.builder(file).sync().build()) {
            config.load();
            for (IntValue value : values) {
                Object raw = config.get(value.path);
                if (!(raw instanceof Number number) || number.intValue() < value.min || number.intValue() > value.max) {
                    config.set(value.path, value.defaultValue);
                }
                value.value = config.getInt(value.path);
            }
            config.save();
        }
    }

    public static class Builder {
        private final List<IntValue> values = new ArrayList<>();

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            IntValue value = new IntValue(path, defaultValue, min, max);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class IntValue implements Supplier<Integer> {
        private final String path;
        private final int defaultValue;
        private final int min;
        private final int max;
        private int value;

        private IntValue(String path, int defaultValue, int min, int max) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.value = defaultValue;
        }

        /**
         * Gives the default until load has run, while NeoForge's value throws
         * IllegalStateException when read before its config is loaded.
         */
        @Override
        public Integer get() {
            return value;
        }
    }
}
