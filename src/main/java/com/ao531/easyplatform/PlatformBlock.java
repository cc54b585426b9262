/*
 * Declares the platform block with no behaviour of its own beyond the given properties.
 */
package com.ao531.easyplatform;

import net.minecraft.world.level.block.Block;

/**
 * 平台方块：空手右键打开平台生成界面，生成后消失
 */
public class PlatformBlock extends Block {
    public PlatformBlock(Properties properties) {
        super(properties);
    }
}
