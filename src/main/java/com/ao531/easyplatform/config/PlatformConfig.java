package com.ao531.easyplatform.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * 平台配置（config/easyplatform-common.toml）
 */
public class PlatformConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // Chunks on each side of the platform block's chunk for the default entry's size and border; at most
    // MAX_CHUNK_RADIUS (5) of PlatformGenerationHandler.
    public static final ModConfigSpec.IntValue HORIZONTAL_CHUNK_RADIUS = BUILDER
        .defineInRange("horizontalChunkRadius", 1, 0, 5);
    // Layers below and above the platform layer that the border preview shows.
    public static final ModConfigSpec.IntValue VERTICAL_DOWN = BUILDER
        .defineInRange("verticalDown", 5, 0, 100);
    public static final ModConfigSpec.IntValue VERTICAL_UP = BUILDER
        .defineInRange("verticalUp", 20, 0, 100);

    public static final ModConfigSpec SPEC = BUILDER.build();
}
