package com.ao531.easyplatform.event;

import com.ao531.easyplatform.PlatformBlock;
import com.ao531.easyplatform.blueprint.SchematicManager;
import com.ao531.easyplatform.network.NetworkHandler;
import com.ao531.easyplatform.network.SchematicListPacket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "easyplatform")
public class PlatformEventHandler {

    // Define an array of different block states to use for the platform
    public static final BlockState[] RANDOM_BLOCK_STATES = {
            Blocks.MOSSY_COBBLESTONE.defaultBlockState(),
            Blocks.MOSSY_STONE_BRICKS.defaultBlockState(),
            Blocks.STONE.defaultBlockState(),
            Blocks.ANDESITE.defaultBlockState(),
            Blocks.POLISHED_ANDESITE.defaultBlockState(),
            Blocks.STONE_BRICKS.defaultBlockState(),
            Blocks.CHISELED_STONE_BRICKS.defaultBlockState()
    };

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // The event fires once for each hand, so filtering to the main hand stops the list from
        // being sent twice per click.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return; // Only handle main hand interactions
        }

        Level level = event.getLevel();
        if (level.isClientSide) {
            return; // Server-side only
        }

        Player player = event.getEntity();
        if (player == null || player instanceof FakePlayer) {
            return; // No player or fake player
        }

        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);
        if (!(state.getBlock() instanceof PlatformBlock)) {
            return; // Not our custom block
        }

        // With an item in hand nothing is cancelled, so normal item use on the block goes ahead.
        if (!event.getItemStack().isEmpty()) {
            return; // Hand is not empty
        }

        ServerLevel serverLevel = (ServerLevel) level;
        ServerPlayer serverPlayer = (ServerPlayer) player;
        SchematicManager schematicManager = SchematicManager.get(serverLevel.getServer());
        List<String> schematics = schematicManager.getAvailableSchematics();

        // Create a map of schematic sizes
        Map<String, SchematicListPacket.SchematicSize> sizeMap = new HashMap<>();
        for (String schematicName : schematics) {
            SchematicManager.SchematicInfo info = schematicManager.getSchematicInfo(schematicName);
            // Schematics without info stay in the name list but have no size entry.
            if (info != null) {
                int sizeX = info.getSize().getX();
                int sizeZ = info.getSize().getZ();
                // Check if the schematic dimensions are square and a multiple of 16
                int chunkRadius = 0;
                // Only square footprints whose side is a multiple of 16 get a radius; anything
                // else is sent with radius 0. For example, 48x48 gives 3 chunks and radius 1,
                // and 32x32 gives 2/2 = 1 too, because a radius r always covers an odd 2r+1
                // chunks, and these must hold the whole schematic.
                if (sizeX % 16 == 0 && sizeZ % 16 == 0 && sizeX == sizeZ) {
                    int chunks = sizeX / 16;
                    chunkRadius = chunks / 2;
                }
                sizeMap.put(schematicName, new SchematicListPacket.SchematicSize(chunkRadius, sizeX, sizeZ));
            }
        }

        // Send the list of schematic names and their sizes to the client
        NetworkHandler.sendToPlayer(serverPlayer, new SchematicListPacket(pos, schematics, sizeMap));
        // Cancelling stops the block's own use handling and any item use from running after the
        // list is sent.
        event.setCanceled(true); // Prevent further processing
    }

    /**
     * Inner class for generating various block patterns.
     * Patterns are randomly selected and applied to generate the block state at a given position.
     */
    private static class PatternGenerator {
        private final RandomSource random;
        private final int chunkX;
        private final int chunkZ;
        private final PatternType pattern;
        private final int centerX;
        private final int centerZ;
        private final BlockState[] limitedBlocks;

        private enum PatternType {
            CHECKERBOARD,
            HORIZONTAL_STRIPES,
            VERTICAL_STRIPES,
            DIAMOND,
            SMALL_CHECKERBOARD,
            RANDOM_SPOTS,
            CIRCULAR,
            WAVE,
            GRID,
            SYMMETRIC,
            RANDOM_PATCHES,
            FRACTAL,
            SPIRAL,
            CORNERS,
            CONCENTRIC,
            TRIANGLES,
            ZIGZAG,
            DIAGONAL,
            RANDOM_GRADIENT,
            FLOWER,
            GEOMETRIC,
            LAYERED
        }

        public PatternGenerator(RandomSource random, int chunkX, int chunkZ) {
            this.random = random;
            this.chunkX = chunkX;
            this.chunkZ = chunkZ;
            // The center falls in 1..13 while relX and relZ run 0..13, so it always lies inside
            // the inner area and never on its first column or row.
            this.centerX = 1 + random.nextInt(13);
            this.centerZ = 1 + random.nextInt(13);
            this.pattern = selectPattern();
            this.limitedBlocks = createLimitedBlockSet();
        }

        private BlockState[] createLimitedBlockSet() {
            // Create a list from the available block states
            List<BlockState> blockList = new ArrayList<>(Arrays.asList(RANDOM_BLOCK_STATES));
            // Collections.shuffle uses its own default randomness, not the level's RandomSource,
            // so which blocks a chunk gets cannot be reproduced from the level random.
            Collections.shuffle(blockList);

            // The count is 2 to 4, so RANDOM_BLOCK_STATES must hold at least 4 entries for
            // subList. Because every set has at least 2 blocks, the Math.min(1, ...) indexes
            // elsewhere always reach a second block.
            int numBlocks = 2 + random.nextInt(3); // Each pattern gets 2-4 different blocks
            return blockList.subList(0, numBlocks).toArray(new BlockState[0]);
        }

        private PatternType selectPattern() {
            // Randomly select a pattern type from the available patterns
            int patternIndex = random.nextInt(PatternType.values().length);
            return PatternType.values()[patternIndex];
        }

        /**
         * Returns the block state at the given position based on the selected pattern.
         *
         * @param x The X coordinate within the chunk (0-15).
         * @param z The Z coordinate within the chunk (0-15).
         * @return The BlockState to place at this position.
         */
        public BlockState getBlockForPosition(int x, int z) {
            // Shift coordinates so the inner area inside the border (1 to 14) starts at 0
            int relX = x - 1;
            int relZ = z - 1;

            return switch (pattern) {
                case CHECKERBOARD -> getCheckerboardBlock(x, z);
                case HORIZONTAL_STRIPES -> getHorizontalStripesBlock(x);
                case VERTICAL_STRIPES -> getVerticalStripesBlock(z);
                case DIAMOND -> getDiamondPatternBlock(relX, relZ, centerX, centerZ);
                case SMALL_CHECKERBOARD -> getSmallCheckerboardBlock(relX, relZ);
                case RANDOM_SPOTS -> getRandomSpotsBlock(relX, relZ, centerX, centerZ);
                case CIRCULAR -> getCircularPatternBlock(relX, relZ, centerX, centerZ);
                case WAVE -> getWavePatternBlock(relX, relZ);
                case GRID -> getGridPatternBlock(relX, relZ);
                case SYMMETRIC -> getSymmetricPatternBlock(relX, relZ, centerX, centerZ);
                case RANDOM_PATCHES -> getRandomPatchesBlock(relX, relZ);
                case FRACTAL -> getFractalPatternBlock(relX, relZ);
                case SPIRAL -> getSpiralPatternBlock(relX, relZ, centerX, centerZ);
                case CORNERS -> getCornersPatternBlock(relX, relZ);
                case CONCENTRIC -> getConcentricPatternBlock(relX, relZ, centerX, centerZ);
                case TRIANGLES -> getTrianglesPatternBlock(relX, relZ);
                case ZIGZAG -> getZigzagPatternBlock(relX, relZ);
                case DIAGONAL -> getDiagonalPatternBlock(relX, relZ);
                case RANDOM_GRADIENT -> getRandomGradientPatternBlock(relX, relZ);
                case FLOWER -> getFlowerPatternBlock(relX, relZ, centerX, centerZ);
                case GEOMETRIC -> getGeometricPatternBlock(relX, relZ);
                case LAYERED -> getLayeredPatternBlock(relX, relZ);
                // All constants have a case, so this branch is reached only if a pattern is added
                // to the enum without a matching case.
                default -> getRandomBlock();
            };
        }

        /**
         * Pattern Generation Methods
         * Each method corresponds to a specific pattern type used for block placement.
         */

        private BlockState getCheckerboardBlock(int x, int z) {
            // Generate a checkerboard pattern from the chunk's first two (shuffled) blocks
            BlockState primary = limitedBlocks[0];
            BlockState secondary = limitedBlocks[1];
            return (x + z) % 2 == 0 ? primary : secondary;
        }

        private BlockState getRandomLimitedBlock() {
            // Select a random block from the limited set
            return limitedBlocks[random.nextInt(limitedBlocks.length)];
        }

        /**
         * The loop ends because limitedBlocks holds distinct states taken from the shuffled array,
         * and there are always at least two of them.
         */
        private BlockState getDifferentRandomBlock(BlockState exclude) {
            // Select a random block different from the excluded one
            if (limitedBlocks.length < 2)
                return limitedBlocks[0];
            BlockState block;
            do {
                block = getRandomLimitedBlock();
            } while (block == exclude);
            return block;
        }

        private BlockState getRandomBlock() {
            // Select a random block from the full block states array
            return RANDOM_BLOCK_STATES[random.nextInt(RANDOM_BLOCK_STATES.length)];
        }

        private BlockState getHorizontalStripesBlock(int x) {
            // Stripes are 4 blocks wide. With x in 1..14, the index before the modulo is 0..3.
            return limitedBlocks[(x / 4) % limitedBlocks.length];
        }

        private BlockState getVerticalStripesBlock(int z) {
            return limitedBlocks[(z / 4) % limitedBlocks.length];
        }

        private BlockState getDiamondPatternBlock(int relX, int relZ, int centerX, int centerZ) {
            int distance = Math.abs(relX - centerX) + Math.abs(relZ - centerZ);
            if (distance < 3) {
                return limitedBlocks[0];
            } else if (distance < 6) {
                // When only 2 blocks are available, the middle and outer bands both use
                // limitedBlocks[1].
                return limitedBlocks[Math.min(1, limitedBlocks.length - 1)];
            } else {
                return limitedBlocks[Math.min(2, limitedBlocks.length - 1)];
            }
        }

        private BlockState getSmallCheckerboardBlock(int relX, int relZ) {
            return ((relX / 2 + relZ / 2) % 2 == 0) ? limitedBlocks[0] : limitedBlocks[Math.min(1, limitedBlocks.length - 1)];
        }

        private BlockState getRandomSpotsBlock(int relX, int relZ, int centerX, int centerZ) {
            return limitedBlocks[(relX + relZ) % limitedBlocks.length];
        }

        private BlockState getCircularPatternBlock(int relX, int relZ, int centerX, int centerZ) {
            double distance = Math.sqrt(Math.pow(relX - centerX, 2) + Math.pow(relZ - centerZ, 2));
            if (distance < 3) {
                return limitedBlocks[0];
            } else if (distance < 6) {
                return limitedBlocks[Math.min(1, limitedBlocks.length - 1)];
            } else {
                return limitedBlocks[Math.min(2, limitedBlocks.length - 1)];
            }
        }

        private BlockState getWavePatternBlock(int relX, int relZ) {
            // The two sines sum to within [-2, 2], so the first term spans about ±length/2 before
            // the integer length/2 is added. For length 3 that is [-0.5, 2.5], and the int cast
            // truncates -0.5 to 0, so the index never goes negative.
            return limitedBlocks[(int) ((Math.sin(relX * 0.5) + Math.sin(relZ * 0.5)) * limitedBlocks.length / 4 + limitedBlocks.length / 2) % limitedBlocks.length];
        }

        private BlockState getGridPatternBlock(int relX, int relZ) {
            return (relX % 3 == 0 || relZ % 3 == 0) ? limitedBlocks[0] : limitedBlocks[Math.min(1, limitedBlocks.length - 1)];
        }

        private BlockState getSymmetricPatternBlock(int relX, int relZ, int centerX, int centerZ) {
            int dist = Math.max(Math.abs(relX - centerX), Math.abs(relZ - centerZ));
            return limitedBlocks[dist % limitedBlocks.length];
        }

        private BlockState getRandomPatchesBlock(int relX, int relZ) {
            // Groups positions into 3x3 cells. The multipliers 13 and 11 spread neighbouring cells
            // across different indexes.
            return limitedBlocks[(relX / 3 * 13 + relZ / 3 * 11) % limitedBlocks.length];
        }

        private BlockState getFractalPatternBlock(int relX, int relZ) {
            // relX and relZ are both 0..13, so the XOR is 0..15 and never negative.
            return limitedBlocks[(relX ^ relZ) % limitedBlocks.length];
        }

        private BlockState getSpiralPatternBlock(int relX, int relZ, int centerX, int centerZ) {
            double angle = Math.atan2(relZ - centerZ, relX - centerX);
            // atan2 returns [-π, π], so the scaled angle lies in [-length/2, length/2]. Adding
            // length keeps it non-negative before the modulo, which ensures a valid array index.
            return limitedBlocks[(int)(angle * limitedBlocks.length / (2 * Math.PI) + limitedBlocks.length) % limitedBlocks.length];
        }

        private BlockState getCornersPatternBlock(int relX, int relZ) {
            // With relX in 0..13, the corner bands are 3 wide on the low side (0-2) but only 2
            // wide on the high side (12-13).
            boolean isCorner = (relX < 3 || relX > 11) && (relZ < 3 || relZ > 11);
            return isCorner ? limitedBlocks[0] : limitedBlocks[Math.min(1, limitedBlocks.length - 1)];
        }

        private BlockState getConcentricPatternBlock(int relX, int relZ, int centerX, int centerZ) {
            // The distance is truncated, so each ring is one block wide and cycles through the
            // set.
            int dist = (int)Math.sqrt(Math.pow(relX - centerX, 2) + Math.pow(relZ - centerZ, 2));
            return limitedBlocks[dist % limitedBlocks.length];
        }

        private BlockState getTrianglesPatternBlock(int relX, int relZ) {
            return ((relX + relZ) % 4 < 2) ? limitedBlocks[0] : limitedBlocks[Math.min(1, limitedBlocks.length - 1)];
        }

        private BlockState getZigzagPatternBlock(int relX, int relZ) {
            return limitedBlocks[(relX + relZ / 2) / 2 % limitedBlocks.length];
        }

        private BlockState getDiagonalPatternBlock(int relX, int relZ) {
            return limitedBlocks[(relX + relZ) / 3 % limitedBlocks.length];
        }

        private BlockState getRandomGradientPatternBlock(int relX, int relZ) {
            return limitedBlocks[(relX + relZ) / 4 % limitedBlocks.length];
        }

        private BlockState getFlowerPatternBlock(int relX, int relZ, int centerX, int centerZ) {
            double dist = Math.sqrt(Math.pow(relX - centerX, 2) + Math.pow(relZ - centerZ, 2));
            double angle = Math.atan2(relZ - centerZ, relX - centerX);
            // The angle times 4 gives four petals, and adding dist twists them outward.
            return (Math.sin(angle * 4 + dist) > 0) ? limitedBlocks[0] : limitedBlocks[Math.min(1, limitedBlocks.length - 1)];
        }

        private BlockState getGeometricPatternBlock(int relX, int relZ) {
            return limitedBlocks[(relX / 2 + relZ / 2) % limitedBlocks.length];
        }

        private BlockState getLayeredPatternBlock(int relX, int relZ) {
            return limitedBlocks[relX / 3 % limitedBlocks.length];
        }
    }

    public static void generateCustomPlatform(ServerLevel level, BlockPos center, int chunkRadius) {
        // Place the platform one block below the center position
        int platformY = center.getY() - 1;

        // Calculate the chunk coordinates based on the chunk radius
        int minChunkX = (center.getX() >> 4) - chunkRadius;
        int maxChunkX = (center.getX() >> 4) + chunkRadius;
        int minChunkZ = (center.getZ() >> 4) - chunkRadius;
        int maxChunkZ = (center.getZ() >> 4) + chunkRadius;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                // Calculate the world X, Z coordinates at the chunk corner
                int startX = chunkX * 16;
                int startZ = chunkZ * 16;

                // Create a new pattern for this chunk
                PatternGenerator patternGenerator = new PatternGenerator(
                        level.getRandom(),
                        chunkX,
                        chunkZ
                );

                // Iterate over the X and Z coordinates of the chunk
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        // Calculate the block position
                        BlockPos pos = new BlockPos(startX + x, platformY, startZ + z);

                        // Skip if bedrock is already in this position
                        if (level.getBlockState(pos).is(Blocks.BEDROCK)) {
                            continue;
                        }

                        // Every chunk gets a border of deepslate tiles
                        if (x == 0 || x == 15 || z == 0 || z == 15) {
                            // Flag 3 both notifies neighbouring blocks and sends the change to
                            // clients.
                            level.setBlock(pos, Blocks.DEEPSLATE_TILES.defaultBlockState(), 3);
                        } else {
                            // Get the procedural pattern block for this position
                            BlockState blockState = patternGenerator.getBlockForPosition(x, z);
                            level.setBlock(pos, blockState, 3);
                        }
                    }
                }
            }
        }
    }
}
