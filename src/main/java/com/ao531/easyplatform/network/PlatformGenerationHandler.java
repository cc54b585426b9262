/*
 * Turns a client request to build a platform at a platform block into world edits on the server.
 * handleGeneration checks the block and the blueprint and derives a chunk radius. It then uses
 * getArea to list every position in a chunk-aligned box, fills stone below and clears air above,
 * and applies the blueprint and optional torches. It ends by playing a launch sound and
 * registering a ParticleTask on the server tick bus. That task draws a rising spiral for 100 ticks
 * and then calls destroyPlatformBlock to remove the platform block, and its only state across
 * ticks is its own tick counter.
 */
package com.ao531.easyplatform.network;

import com.ao531.easyplatform.PlatformBlock;
import com.ao531.easyplatform.blueprint.SchematicManager;
import com.ao531.easyplatform.util.TorchPlacer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 平台生成处理器（负责服务端逻辑）
 * 用于处理客户端发送的生成数据包，支持16*16的倍数大小平台
 * 从下方填充石头到平台高度，并在平台创建后显示粒子效果并消失
 */
public class PlatformGenerationHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(PlatformGenerationHandler.class);
    
    // 最大允许的区块半径
    private static final int MAX_CHUNK_RADIUS = 5;

    /**
     * 处理平台生成请求
     */
    public static void handleGeneration(ServerPlayer player, BlockPos platformPos, String schematic,
                                        boolean clearAbove, int clearHeight, int fillDepth, boolean placeTorches) {
        // A null player ends the request with only a warning log, since there is no one to send
        // chat errors to and no level to read.
        if (player == null) {
            LOGGER.warn("Player is null, cannot generate platform");
            return;
        }
        
        ServerLevel level = player.serverLevel();
        // The request goes on only while the block at the sent position is a PlatformBlock, so a
        // position without one edits nothing.
        BlockState blockState = level.getBlockState(platformPos);
        
        // 检查方块是否为平台方块
        if (!(blockState.getBlock() instanceof PlatformBlock)) {
            player.sendSystemMessage(Component.literal("§c错误：只能在平台方块上使用！"));
            LOGGER.warn("Block at {} is not a platform block", platformPos);
            return;
        }
        
        LOGGER.info("Player {} generating platform at {} with schematic {}", 
                player.getName().getString(), platformPos, schematic);
        
        // Any exception thrown from here on is logged with its stack trace and its message is sent
        // to the player; edits made before the throw stay in the world.
        try {
            // 获取蓝图管理器
            SchematicManager schematicManager = SchematicManager.get(level.getServer());
            
            // 设置活动蓝图
            if (!schematicManager.setActiveSchematic(schematic)) {
                player.sendSystemMessage(Component.literal("§c错误：蓝图 '" + schematic + "' 不存在！"));
                return;
            }
            
            // 计算平台的区块半径
            int chunkRadius;
            // The built-in default blueprint skips every size check and uses radius 1, a 3x3 chunk
            // area of 48x48 blocks.
            if ("default".equals(schematic)) {
                // 默认蓝图：3x3区块
                chunkRadius = 1;
            } else {
                // 获取蓝图大小并计算区块半径
                SchematicManager.SchematicInfo info = schematicManager.getSchematicInfo(schematic);
                if (info == null) {
                    player.sendSystemMessage(Component.literal("§c错误：无法获取蓝图信息！"));
                    return;
                }
                
                // 检查蓝图高度是否为1格
                if (info.getSize().getY() != 1) {
                    player.sendSystemMessage(Component.literal("§c错误：蓝图高度必须为1格！当前高度：" + info.getSize().getY()));
                    return;
                }
                
                // 计算区块半径
                int sizeX = info.getSize().getX();
                int sizeZ = info.getSize().getZ();
                
                // 确保蓝图是正方形且大小是16的倍数
                if (sizeX != sizeZ || sizeX % 16 != 0) {
                    player.sendSystemMessage(Component.literal("§c错误：蓝图必须为正方形且大小是16的倍数！"));
                    return;
                }
                
                // Worked sizes: 16 gives one chunk and radius 0; 48 gives 3 chunks and radius 1,
                // so 2*1+1 = 3 chunks span it exactly; 32 gives 2 chunks and also radius 1, so the
                // processed area is 48 blocks wide.
                int chunkCount = sizeX / 16;
                chunkRadius = chunkCount / 2; // 半径 = 区块数量 / 2，使 2*半径+1 个区块覆盖整个蓝图
                
                // 检查半径是否在允许范围内
                if (chunkRadius < 0 || chunkRadius > MAX_CHUNK_RADIUS) {
                    // With the cap of 5, the widest accepted blueprint is 176 (11 chunks, radius
                    // 5); 192 gives 12 chunks and radius 6, and is rejected before any block
                    // changes.
                    player.sendSystemMessage(Component.literal("§c错误：蓝图大小超出限制！"));
                    return;
                }
            }
            
            // 获取平台高度
            int platformY = platformPos.getY() - 1;
            
            // 填充深度与清空高度不超过世界高度
            int worldHeight = level.getHeight();
            // Both packet values are clamped to 0 through the world height, which bounds the box
            // getArea builds; for example, a fillDepth of -3 becomes 0, so no layer below the
            // platform layer is listed.
            fillDepth = Math.max(0, Math.min(fillDepth, worldHeight));
            clearHeight = Math.max(0, Math.min(clearHeight, worldHeight));
            
            // 获取平台区域内的所有方块位置
            List<BlockPos> area = getArea(platformPos, chunkRadius, clearHeight, fillDepth);
            
            // 处理选区内所有方块（在加载蓝图之前）
            for (BlockPos pos : area) {
                // The list covers ((2r+1)*16)^2 columns times fillDepth+clearHeight+1 layers; for
                // r=1, fillDepth 10 and clearHeight 20 that is 2304*31 = 71424 positions, each
                // read here.
                BlockState currentState = level.getBlockState(pos);
                
                // 如果当前方块是基岩，跳过处理（不破坏基岩）
                if (currentState.is(Blocks.BEDROCK)) {
                    // Bedrock is left in place whether it falls in the fill band or the clear
                    // band.
                    continue;
                }
                
                // The layer y == platformY matches neither branch and keeps its blocks; it is the
                // Y passed to applySchematic below.
                int y = pos.getY();
                
                // 从下方填充石头（从平台下方开始直到平台高度）
                if (y < platformY && y >= platformY - fillDepth) {
                    // Flag 3 both updates neighbours and sends the change to clients, for the
                    // stone and the air writes alike.
                    level.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
                }
                
                // 清空平台上面指定高度的方块（平台方块本身留到粒子效果结束）
                else if (clearAbove && y > platformY && y <= platformY + clearHeight && !pos.equals(platformPos)) {
                    // The platform block sits at platformY+1, inside the clear band, so the
                    // equality check keeps it for the particle task to remove later.
                    level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                }
            }
            
            // 加载蓝图
            schematicManager.applySchematic(level, platformPos, platformY, chunkRadius);
            
            // 放置火把（如果启用）
            if (placeTorches) {
                int torchCount = TorchPlacer.placeTorchesOnPlatform(level, platformPos, chunkRadius);
                player.sendSystemMessage(Component.literal("§a已放置 " + torchCount + " 个火把"));
            }
            
            // 生成粒子效果（5秒后平台方块消失）
            scheduleParticleEffectAndDestroy(level, platformPos);
            
            // 生成完成提示
            player.sendSystemMessage(Component.literal("§a平台生成成功！"));
            
            LOGGER.info("Platform generated successfully at {}", platformPos);
            
        } catch (Exception e) {
            LOGGER.error("Error generating platform", e);
            player.sendSystemMessage(Component.literal("§c生成平台时发生错误：" + e.getMessage()));
        }
    }

    /**
     * 安排粒子效果并在一段时间后销毁平台方块
     * @param level 服务器世界
     * @param platformPos 平台方块位置
     */
    private static void scheduleParticleEffectAndDestroy(ServerLevel level, BlockPos platformPos) {
        // 5秒 * 20 ticks/秒 = 100 ticks
        final int DURATION_TICKS = 100;
        // With 100 ticks and an interval of 2, particles spawn on ticks 0, 2, ..., 98 (50 bursts),
        // and removal happens on the 101st callback.
        final int PARTICLE_INTERVAL = 2; // 每2 ticks生成一次粒子
        
        // 播放烟花发射声音（火箭发射声音）
        level.playSound(null, platformPos, SoundEvents.FIREWORK_ROCKET_LAUNCH, 
                SoundSource.BLOCKS, 1.0F, 1.0F);
        
        // 创建粒子任务
        ParticleTask particleTask = new ParticleTask(level, platformPos, DURATION_TICKS, PARTICLE_INTERVAL);
        
        // 安排任务（从下一个tick开始，每个tick运行一次）
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, particleTask);
    }
    
    /**
     * 粒子效果任务
     */
    private static class ParticleTask implements Consumer<ServerTickEvent.Post> {
        private final ServerLevel level;
        private final BlockPos platformPos;
        private final int maxTicks;
        private final int particleInterval;
        /**
         * Counts callbacks received; getAndIncrement returns the value before the increment, so
         * the first callback sees 0.
         */
        private final AtomicInteger ticksPassed;
        
        /**
         * 构造函数
         * @param level 服务器世界
         * @param platformPos 平台方块位置
         * @param maxTicks 最大持续tick数
         * @param particleInterval 粒子生成间隔（ticks）
         */
        public ParticleTask(ServerLevel level, BlockPos platformPos, int maxTicks, int particleInterval) {
            this.ticksPassed = new AtomicInteger(0);
            this.level = level;
            this.platformPos = platformPos;
            this.maxTicks = maxTicks;
            this.particleInterval = particleInterval;
        }
        
        @Override
        public void accept(ServerTickEvent.Post event) {
            // 世界已关闭（另一个服务器在运行）时停止任务
            if (event.getServer() != level.getServer()) {
                NeoForge.EVENT_BUS.unregister(this);
                return;
            }
            int currentTick = ticksPassed.getAndIncrement();
            
            // 检查是否应该停止
            if (currentTick >= maxTicks) {
                // 时间到，停止任务并销毁平台方块
                NeoForge.EVENT_BUS.unregister(this);
                // Unregistering is requested before removal, and destroyPlatformBlock removes the
                // block only if it is still a PlatformBlock, so a block the player replaced during
                // the effect is left alone and no blast plays.
                destroyPlatformBlock(level, platformPos);
                return;
            }
            
            // 每隔particleInterval tick生成一次粒子
            if (currentTick % particleInterval == 0) {
                // The tick count is passed on so both the spiral's angle and its height follow it.
                spawnParticles(level, platformPos, currentTick, maxTicks);
            }
        }
    }
    
    /**
     * 生成烟花粒子效果
     * @param level 服务器世界
     * @param pos 中心位置
     * @param currentTick 当前tick数
     * @param maxTicks 最大tick数
     */
    private static void spawnParticles(ServerLevel level, BlockPos pos, int currentTick, int maxTicks) {
        double centerX = pos.getX() + 0.5;
        double centerY = pos.getY() + 0.5;
        double centerZ = pos.getZ() + 0.5;
        
        // 生成烟花粒子（螺旋效果）
        for (int i = 0; i < 3; i++) {
            // Three points spaced 2.0 radians apart, close to a third of a turn, advance 0.1
            // radian per tick; at tick 50 their angles are 5.0, about 0.72 and about 2.72 after
            // the modulo.
            double angle = (currentTick * 0.1 + i * 2.0) % (2 * Math.PI);
            double radius = 0.5;
            // Each point circles 0.5 blocks from the block centre while its height rises linearly
            // from the centre to 2 blocks above it over maxTicks, e.g. centre + 1.0 at tick 50 of
            // 100.
            double x = centerX + Math.cos(angle) * radius;
            double z = centerZ + Math.sin(angle) * radius;
            
            // 向上移动
            double y = centerY + (currentTick / (double) maxTicks) * 2.0;
            
            // 生成烟花粒子
            level.sendParticles(ParticleTypes.FIREWORK, 
                    x, y, z, 1, 0, 0, 0, 0.02);
            
            // 生成蜡粒子
            level.sendParticles(ParticleTypes.WAX_ON, 
                    x, y, z, 1, 0, 0, 0, 0.0);
        }
    }
    
    /**
     * 销毁平台方块
     * @param level 服务器世界
     * @param pos 平台方块位置
     */
    private static void destroyPlatformBlock(ServerLevel level, BlockPos pos) {
        // 检查方块是否是平台方块
        if (level.getBlockState(pos).getBlock() instanceof PlatformBlock) {
            // 破坏平台方块
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
            
            // 播放烟花爆炸声音
            level.playSound(null, pos, SoundEvents.FIREWORK_ROCKET_BLAST, 
                    SoundSource.BLOCKS, 1.0F, 1.0F);
            
            // 生成爆炸粒子
            double x = pos.getX() + 0.5;
            double y = pos.getY() + 0.5;
            double z = pos.getZ() + 0.5;
            
            // Twenty firework particles scatter with offsets from -1 up to just under 1 block on
            // each axis, since nextDouble returns values from 0 up to but not including 1.
            for (int i = 0; i < 20; i++) {
                double offsetX = (level.random.nextDouble() - 0.5) * 2.0;
                double offsetY = (level.random.nextDouble() - 0.5) * 2.0;
                double offsetZ = (level.random.nextDouble() - 0.5) * 2.0;
                
                level.sendParticles(ParticleTypes.FIREWORK, 
                        x + offsetX, y + offsetY, z + offsetZ, 1, 0, 0, 0, 0.1);
            }
            
            LOGGER.info("Platform block destroyed after particle effect at {}", pos);
        }
    }
    
    /**
     * 获取平台区域内的所有方块位置
     */
    private static List<BlockPos> getArea(BlockPos center, int chunkRadius, int clearHeight, int fillDepth) {
        // 计算区块范围
        int centerChunkX = center.getX() >> 4;
        // Shifting right by 4 floors to the chunk index, also for negative coordinates: x = -1
        // gives chunk -1, not 0.
        int centerChunkZ = center.getZ() >> 4;
        
        // 计算选区范围
        int minX = (centerChunkX - chunkRadius) * 16;
        // Bounds snap to whole chunks, not to the block itself: a centre x of 37 is in chunk 2, so
        // radius 1 spans x 16 to 63.
        int maxX = (centerChunkX + chunkRadius) * 16 + 15;
        int minZ = (centerChunkZ - chunkRadius) * 16;
        int maxZ = (centerChunkZ + chunkRadius) * 16 + 15;
        
        // 计算平台高度（平台方块在平台高度+1格的位置）
        int platformY = center.getY() - 1;
        // The Y range repeats handleGeneration's platformY and runs inclusively from the lowest
        // fill layer to the top clear layer.
        int minY = platformY - fillDepth;
        int maxY = platformY + clearHeight;
        
        // 收集选区内的所有方块位置
        List<BlockPos> blocksToProcess = new ArrayList<>();
        // Positions are listed x, then z, then y, each as a new BlockPos, so the list holds the
        // full box even when clearAbove is false and the upper layers go unchanged.
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                for (int y = minY; y <= maxY; y++) {
                    blocksToProcess.add(new BlockPos(x, y, z));
                }
            }
        }
        
        return blocksToProcess;
    }
}
