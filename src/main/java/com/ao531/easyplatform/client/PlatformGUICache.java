/*
 * Keeps the screen's settings per block position in a static thread-safe map, so they outlive any
 * single screen. PlatformConfigScreen reads an entry when it opens, stores a fresh GUISettings on
 * each change and removes the entry after confirming.
 */
package com.ao531.easyplatform.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;

/**
 * GUI设置缓存系统
 * 用于在会话生命周期内保存用户在GUI中的选择
 */
public class PlatformGUICache {

    /**
     * GUI设置数据类
     */
    public static class GUISettings {
        public String selectedSchematic;
        public boolean clearAbove;
        public int clearHeight;
        public int fillDepth;
        public boolean placeTorches;

        public GUISettings(String selectedSchematic, boolean clearAbove, int clearHeight,
                          int fillDepth, boolean placeTorches) {
            this.selectedSchematic = selectedSchematic;
            this.clearAbove = clearAbove;
            this.clearHeight = clearHeight;
            this.fillDepth = fillDepth;
            this.placeTorches = placeTorches;
        }

        public static GUISettings createDefault() {
            // Matches the screen's own field starting values.
            return new GUISettings("default", true, 20, 5, true);
        }
    }

    // 缓存Map：平台位置 -> GUI设置
    private static final Map<BlockPos, GUISettings> settingsCache = new ConcurrentHashMap<>();

    /**
     * 保存GUI设置到缓存
     */
    public static void saveSettings(BlockPos pos, GUISettings settings) {
        // Storing an immutable copy of the position keeps the key from changing if the caller
        // later reuses a mutable position.
        settingsCache.put(pos.immutable(), settings);
    }

    /**
     * 获取缓存的GUI设置
     */
    public static GUISettings getSettings(BlockPos pos) {
        // A miss returns a new default object without storing it; a hit returns the stored object
        // itself, so changing its public fields changes the cache.
        return settingsCache.getOrDefault(pos, GUISettings.createDefault());
    }

    /**
     * 移除指定位置的缓存
     */
    public static void removeSettings(BlockPos pos) {
        settingsCache.remove(pos);
    }

    /**
     * 清空所有缓存
     */
    public static void clearAll() {
        settingsCache.clear();
    }

    /**
     * 检查是否存在缓存
     */
    public static boolean hasSettings(BlockPos pos) {
        return settingsCache.containsKey(pos);
    }
}
