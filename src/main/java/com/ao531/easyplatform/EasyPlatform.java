/*
 * Wires the mod into the game at load time. Deferred registers for one block and its item are
 * created statically and attached to the mod event bus in the constructor, so their holders
 * resolve only after registration runs. The same constructor hooks payload registration onto the
 * mod bus and registers the common config spec. It also adds the command listener to the game-wide
 * NeoForge bus rather than the mod bus.
 */
package com.ao531.easyplatform;

import com.ao531.easyplatform.command.SchematicCommand;
import com.ao531.easyplatform.config.PlatformConfig;
import com.ao531.easyplatform.network.NetworkHandler;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's entry point: registers the platform block and its item, the config, the payloads and the commands.
 */
@Mod(EasyPlatform.MODID)
public class EasyPlatform {
    public static final String MODID = "easyplatform";

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(BuiltInRegistries.BLOCK, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, MODID);

    public static final DeferredHolder<Block, PlatformBlock> PLATFORM_BLOCK = BLOCKS.register("platform_block",
        () -> new PlatformBlock(BlockBehaviour.Properties.of()));
    /**
     * The item's supplier calls PLATFORM_BLOCK.get(), which relies on blocks being registered
     * before items. Both entries share the id platform_block, so the item places that block.
     */
    public static final DeferredHolder<Item, BlockItem> PLATFORM_BLOCK_ITEM = ITEMS.register("platform_block",
        () -> new BlockItem(PLATFORM_BLOCK.get(), new Item.Properties()));

    public EasyPlatform(IEventBus modEventBus, ModContainer modContainer) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        modEventBus.addListener(NetworkHandler::register);
        modContainer.registerConfig(ModConfig.Type.COMMON, PlatformConfig.SPEC);
        NeoForge.EVENT_BUS.addListener(SchematicCommand::registerCommands);
    }
}
