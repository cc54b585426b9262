package com.ao531.easyplatform.util;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

/**
 * 在平台上放置火把
 */
public class TorchPlacer {
    // A torch's light falls by one a block; with a torch every 8 blocks no block of the platform is more than 8 from one.
    private static final int SPACING = 8;

    /**
     * Places torches on the platform layer over the same chunk area as the generation, each only where there is
     * air above a block of the layer.
     *
     * @return how many torches were placed
     */
    public static int placeTorchesOnPlatform(ServerLevel level, BlockPos platformPos, int chunkRadius) {
        int minX = ((platformPos.getX() >> 4) - chunkRadius) * 16;
        int minZ = ((platformPos.getZ() >> 4) - chunkRadius) * 16;
        int size = (chunkRadius * 2 + 1) * 16;

        int count = 0;
        for (int x = minX + SPACING / 2; x < minX + size; x += SPACING) {
            for (int z = minZ + SPACING / 2; z < minZ + size; z += SPACING) {
                BlockPos pos = new BlockPos(x, platformPos.getY(), z);
                if (level.getBlockState(pos).isAir() && !level.getBlockState(pos.below()).isAir()) {
                    level.setBlock(pos, Blocks.TORCH.defaultBlockState(), 3);
                    count++;
                }
            }
        }
        return count;
    }
}
