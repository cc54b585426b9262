// Stand-in (stubs/) for Minecraft's Blocks: the vanilla blocks that the mod and the flat world use, each with its block item.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");
    public static final Block BEDROCK = register("bedrock");
    public static final Block DIRT = register("dirt");
    public static final Block GRASS_BLOCK = register("grass_block");
    public static final Block TORCH = register("torch");
    public static final Block DEEPSLATE_TILES = register("deepslate_tiles");
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone");
    public static final Block MOSSY_STONE_BRICKS = register("mossy_stone_bricks");
    public static final Block ANDESITE = register("andesite");
    public static final Block POLISHED_ANDESITE = register("polished_andesite");
    public static final Block STONE_BRICKS = register("stone_bricks");
    public static final Block CHISELED_STONE_BRICKS = register("chiseled_stone_bricks");

    private static Block register(String name) {
        Block block = new Block(BlockBehaviour.Properties.of());
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        BuiltInRegistries.BLOCK.register(id, block);
        // The block item is registered here too; in Minecraft, block items come from Items, apart
        // from Blocks.
        BuiltInRegistries.ITEM.register(id, new BlockItem(block, new Item.Properties()));
        return block;
    }
}
