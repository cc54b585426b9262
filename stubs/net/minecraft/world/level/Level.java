// Stand-in (stubs/) for Minecraft's Level: a flat world like the game's default superflat, 384 high from y -64.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import standin.Game;

public class Level {
    public static final int MIN_Y = -64;
    public final boolean isClientSide;
    public final RandomSource random = new RandomSource();
    private final Map<BlockPos, BlockState> changed = new HashMap<>();

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = changed.get(pos);
        if (state != null) {
            return state;
        }
        // Below -64 this gives plain air, where Minecraft answers void air.
        int y = pos.getY();
        Block flat = y == MIN_Y ? Blocks.BEDROCK : y == MIN_Y + 1 || y == MIN_Y + 2 ? Blocks.DIRT
            : y == MIN_Y + 3 ? Blocks.GRASS_BLOCK : Blocks.AIR;
        return flat.defaultBlockState();
    }

    /**
     * Flags are ignored and an unchanged state still returns true; Minecraft returns false for it.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < MIN_Y || pos.getY() >= MIN_Y + getHeight()) {
            return false;
        }
        changed.put(pos.immutable(), state);
        return true;
    }

    public int getHeight() {
        return 384;
    }

    public RandomSource getRandom() {
        return random;
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Game.print("[sound] " + sound.location() + " at " + pos);
    }
}
