/*
 * Shows a client screen where the player picks a schematic and platform options for one block
 * position, then sends them to the server on confirm. The constructor seeds the schematic list
 * with "default" and restores any settings cached for that position; setAvailableSchematics can
 * replace the names and sizes, and init builds the widgets from whatever is present when it runs.
 * Each control change writes the current fields back through PlatformGUICache, and selecting a
 * schematic redraws the border preview through ClientBorderRenderer. Confirm sends a
 * PlatformGenerationPacket, removes the preview, closes the screen and then drops the cache entry,
 * so closing any other way keeps the choices for next time.
 */
package com.ao531.easyplatform.client;

import com.ao531.easyplatform.config.PlatformConfig;
import com.ao531.easyplatform.network.NetworkHandler;
import com.ao531.easyplatform.network.PlatformGenerationPacket;
import com.ao531.easyplatform.network.SchematicListPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/**
 * GUI界面，用于配置平台生成
 * 支持缓存用户的选择
 */
public class PlatformConfigScreen extends Screen {
    /**
     * Keys both the settings cache and the border preview, so the same position is used to add,
     * remove and save throughout the screen's life.
     */
    private final BlockPos platformPos;
    /**
     * The constructor replaces these starting values with the cached or default settings; whatever
     * they hold at confirm is what the packet carries.
     */
    private String selectedSchematic = "default";
    private boolean clearAbove = true;
    private int clearHeight = 20;
    private int fillDepth = 5;
    private boolean placeTorches = true;

    private Button confirmButton;
    private Button cancelButton;
    /**
     * Created in init; onConfirm reads its selection, so confirm only works after init has run.
     */
    private SchematicListWidget schematicList;
    private CycleButton<Boolean> clearAboveButton;
    private Button clearHeightMinusButton;
    private Button clearHeightPlusButton;
    private Button fillDepthMinusButton;
    private Button fillDepthPlusButton;
    private CycleButton<Boolean> torchButton;

    /**
     * Always holds "default" first; init creates one list entry per name in this order.
     */
    private List<String> availableSchematics;
    /**
     * Maps a schematic name to its size; the "default" entry is always computed from the
     * configured chunk radius rather than received.
     */
    private Map<String, SchematicListPacket.SchematicSize> schematicSizes;

    // GUI布局常量
    private static final int TITLE_Y = 20;
    private static final int LIST_LABEL_Y = 30;
    /**
     * With these values init places the list at y=40, the clear-above toggle at 150, the
     * clear-height row at 178, the fill-depth row at 211, the torch toggle at 244 and
     * confirm/cancel at 282.
     */
    private static final int START_Y = 40;
    private static final int LIST_HEIGHT = 100;
    private static final int SPACING = 28;        // 标准间距
    private static final int EXTRA_SPACING = 5;   // 额外间距
    private static final int BUTTON_WIDTH = 200;
    private static final int SMALL_BUTTON_WIDTH = 30;
    /**
     * Shifts the value label down inside the 20-high button row so it sits between the minus and
     * plus buttons.
     */
    private static final int CLEAR_HEIGHT_TEXT_OFFSET = 5;
    private static final int FILL_DEPTH_TEXT_OFFSET = 5;
    private static final int HINT_Y_OFFSET = 30;  // 提示文本距离底部的距离
    private static final int SIZE_INFO_Y_OFFSET = 10; // 尺寸信息额外偏移

    public PlatformConfigScreen(BlockPos platformPos) {
        super(Component.translatable("gui.easyplatform.title"));
        this.platformPos = platformPos;
        this.availableSchematics = new ArrayList<>();
        this.availableSchematics.add("default");
        this.schematicSizes = new HashMap<>();

        // 添加默认配置的尺寸（动态计算）
        int chunkRadius = PlatformConfig.HORIZONTAL_CHUNK_RADIUS.get();
        // The footprint side is (2r+1) chunks of 16 blocks: a radius of 2 gives 5*16 = 80 blocks
        // each way.
        schematicSizes.put("default", new SchematicListPacket.SchematicSize(
            chunkRadius, (chunkRadius * 2 + 1) * 16, (chunkRadius * 2 + 1) * 16
        ));

        // 从缓存加载用户设置
        loadCachedSettings();
    }

    /**
     * 从缓存加载设置
     */
    private void loadCachedSettings() {
        // getSettings returns defaults when nothing is cached, so every field is set here on each
        // construction.
        PlatformGUICache.GUISettings cached = PlatformGUICache.getSettings(this.platformPos);
        this.selectedSchematic = cached.selectedSchematic;
        this.clearAbove = cached.clearAbove;
        this.clearHeight = cached.clearHeight;
        this.fillDepth = cached.fillDepth;
        this.placeTorches = cached.placeTorches;
    }

    /**
     * 将当前设置保存到缓存
     */
    private void saveCachedSettings() {
        // A new snapshot is stored on each save instead of mutating the cached object, so the
        // cache only changes through saveSettings.
        PlatformGUICache.GUISettings settings = new PlatformGUICache.GUISettings(
            this.selectedSchematic,
            this.clearAbove,
            this.clearHeight,
            this.fillDepth,
            this.placeTorches
        );
        PlatformGUICache.saveSettings(this.platformPos, settings);
    }

    /**
     * Rebuilds the names with "default" first; because the received sizes are added after the
     * computed default, a received entry named "default" would replace it. The list widget reads
     * these names only in init.
     */
    public void setAvailableSchematics(List<String> schematics, Map<String, SchematicListPacket.SchematicSize> sizes) {
        this.availableSchematics.clear();
        this.availableSchematics.add("default");
        this.availableSchematics.addAll(schematics);

        // 更新尺寸信息
        this.schematicSizes.clear();

        // 添加默认配置的尺寸（动态计算）
        int chunkRadius = PlatformConfig.HORIZONTAL_CHUNK_RADIUS.get();
        schematicSizes.put("default", new SchematicListPacket.SchematicSize(
            chunkRadius, (chunkRadius * 2 + 1) * 16, (chunkRadius * 2 + 1) * 16
        ));

        this.schematicSizes.putAll(sizes);
    }

    @Override
    protected void init() {
        // Full-width controls are 200 wide starting at centerX-100, so they are centred; plus
        // buttons start at centerX+70 and end on the same right edge.
        int centerX = this.width / 2;
        int currentY = START_Y;

        // 创建schematic列表
        this.schematicList = new SchematicListWidget(this.minecraft, BUTTON_WIDTH, LIST_HEIGHT, currentY, 20);
        this.schematicList.setX(centerX - 100);

        // 使用循环创建并查找要选中的条目
        SchematicListWidget.SchematicEntry selectedEntry = null;
        // If the cached name is not in the list, nothing matches and the first entry, always
        // "default", is selected, while selectedSchematic keeps the old name until a click or
        // confirm.
        for (String schematic : this.availableSchematics) {
            var entry = new SchematicListWidget.SchematicEntry(schematic, this.schematicList, this);
            this.schematicList.addSchematicEntry(entry);
            if (schematic.equals(this.selectedSchematic)) {
                selectedEntry = entry;
            }
        }

        // 设置选中项
        if (selectedEntry != null) {
            this.schematicList.setSelected(selectedEntry);
        } else if (!this.schematicList.children().isEmpty()) {
            this.schematicList.setSelected(this.schematicList.children().get(0));
        }

        this.addRenderableWidget(this.schematicList);

        // 更新位置
        currentY += LIST_HEIGHT + 10;

        // 清除上方按钮
        this.clearAboveButton = CycleButton.onOffBuilder()
            .withInitialValue(this.clearAbove)
            .create(centerX - 100, currentY, BUTTON_WIDTH, 20,
                Component.translatable("gui.easyplatform.clear_above"),
                (button, value) -> {
                    // Turning clear-above off disables the height buttons through
                    // updateButtonStates but keeps the height value.
                    this.clearAbove = value;
                    updateButtonStates();
                    saveCachedSettings(); // 保存设置
                });
        this.addRenderableWidget(this.clearAboveButton);

        currentY += SPACING;

        // 清除高度调节按钮
        this.clearHeightMinusButton = Button.builder(Component.literal("-"), button -> {
            // The two buttons keep clearHeight within 0..100, moving it by one per click and
            // saving only when it actually changes.
            if (this.clearHeight > 0) {
                this.clearHeight--;
                saveCachedSettings(); // 保存设置
            }
        }).bounds(centerX - 100, currentY, SMALL_BUTTON_WIDTH, 20).build();
        this.addRenderableWidget(this.clearHeightMinusButton);

        this.clearHeightPlusButton = Button.builder(Component.literal("+"), button -> {
            if (this.clearHeight < 100) {
                this.clearHeight++;
                saveCachedSettings(); // 保存设置
            }
        }).bounds(centerX + 100 - SMALL_BUTTON_WIDTH, currentY, SMALL_BUTTON_WIDTH, 20).build();
        this.addRenderableWidget(this.clearHeightPlusButton);

        // 更新位置
        currentY += SPACING + EXTRA_SPACING;

        // 填充厚度调节按钮
        this.fillDepthMinusButton = Button.builder(Component.literal("-"), button -> {
            // Same 0..100 bound and one-step change as the clear-height buttons, applied to
            // fillDepth.
            if (this.fillDepth > 0) {
                this.fillDepth--;
                saveCachedSettings(); // 保存设置
            }
        }).bounds(centerX - 100, currentY, SMALL_BUTTON_WIDTH, 20).build();
        this.addRenderableWidget(this.fillDepthMinusButton);

        this.fillDepthPlusButton = Button.builder(Component.literal("+"), button -> {
            if (this.fillDepth < 100) {
                this.fillDepth++;
                saveCachedSettings(); // 保存设置
            }
        }).bounds(centerX + 100 - SMALL_BUTTON_WIDTH, currentY, SMALL_BUTTON_WIDTH, 20).build();
        this.addRenderableWidget(this.fillDepthPlusButton);

        currentY += SPACING + EXTRA_SPACING;

        // 放置火把按钮
        this.torchButton = CycleButton.onOffBuilder()
            .withInitialValue(this.placeTorches)
            .create(centerX - 100, currentY, BUTTON_WIDTH, 20,
                Component.translatable("gui.easyplatform.place_torches"),
                (button, value) -> {
                    this.placeTorches = value;
                    saveCachedSettings(); // 保存设置
                });
        this.addRenderableWidget(this.torchButton);

        currentY += SPACING + 10;

        // 确认和取消按钮
        this.confirmButton = Button.builder(Component.translatable("gui.easyplatform.confirm"), button -> onConfirm())
            .bounds(centerX - 100, currentY, 95, 20).build();
        this.addRenderableWidget(this.confirmButton);

        // Confirm spans centerX-100 to centerX-5 and cancel centerX+5 to centerX+100, leaving a
        // 10-pixel gap between them.
        this.cancelButton = Button.builder(Component.translatable("gui.easyplatform.cancel"), button -> onClose())
            .bounds(centerX + 5, currentY, 95, 20).build();
        this.addRenderableWidget(this.cancelButton);

        // 初始化时更新按钮状态
        updateButtonStates();

        // 初始化时显示边界预览
        updateBorderPreview(this.selectedSchematic);
    }

    /**
     * 处理schematic选择
     */
    public void onSchematicSelected(String schematicName) {
        // Called by an entry on a left click after it has selected itself in the list.
        this.selectedSchematic = schematicName;
        updateBorderPreview(schematicName);
        saveCachedSettings(); // 保存设置
    }

    /**
     * 更新边界预览
     */
    private void updateBorderPreview(String schematicName) {
        // A name with no recorded size, such as a cached name missing from the current list, falls
        // back to the configured radius. Only the chunk radius goes to the preview; the vertical
        // extents always come from the config.
        SchematicListPacket.SchematicSize size = this.schematicSizes.get(schematicName);

        // 如果尺寸信息不存在，使用默认值
        if (size == null) {
            int chunkRadius = PlatformConfig.HORIZONTAL_CHUNK_RADIUS.get();
            size = new SchematicListPacket.SchematicSize(
                chunkRadius, (chunkRadius * 2 + 1) * 16, (chunkRadius * 2 + 1) * 16
            );
        }

        int verticalDown = PlatformConfig.VERTICAL_DOWN.get();
        int verticalUp = PlatformConfig.VERTICAL_UP.get();

        // 先移除旧的
        ClientBorderRenderer.removeBorder(this.platformPos);

        // 使用schematic的实际chunk半径添加新的
        ClientBorderRenderer.addBorder(this.platformPos, size.chunkRadius(), verticalDown, verticalUp);
    }

    private void updateButtonStates() {
        // Guards calls made before init has created the height buttons; both are created together,
        // so checking the minus button covers the plus one.
        if (this.clearHeightMinusButton != null) {
            this.clearHeightMinusButton.active = this.clearAbove;
            this.clearHeightPlusButton.active = this.clearAbove;
        }
    }

    private void onConfirm() {
        // 更新选中的schematic
        SchematicListWidget.SchematicEntry selected = this.schematicList.getSelected();
        if (selected != null) {
            this.selectedSchematic = selected.getSchematicName();
        }

        NetworkHandler.sendToServer(new PlatformGenerationPacket(
            this.platformPos,
            this.selectedSchematic,
            this.clearAbove,
            this.clearHeight,
            this.fillDepth,
            this.placeTorches
        ));

        // 移除边界预览
        ClientBorderRenderer.removeBorder(this.platformPos);

        // onClose saves the settings, so the removal has to follow it or the entry would be
        // written straight back.
        onClose();

        // 移除缓存（在onClose保存之后）
        PlatformGUICache.removeSettings(this.platformPos);
    }

    @Override
    public void onClose() {
        // This runs for cancel and escape as well, so the settings are saved however the screen
        // closes; Confirm removes them again afterwards.
        super.onClose();
        // 确保关闭时也保存缓存
        saveCachedSettings();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Widgets are drawn first, so the labels below appear on top of them.
        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // Reads buttons that init creates, so rendering depends on init having run.
        int centerX = this.width / 2;

        // 绘制标题
        guiGraphics.drawCenteredString(this.font, this.title, centerX, TITLE_Y, 0xFFFFFF);

        // 绘制列表标签
        guiGraphics.drawCenteredString(this.font,
            Component.translatable("gui.easyplatform.schematic_list"),
            centerX, LIST_LABEL_Y, 0xFFFFFF);

        // 动态计算标签位置并绘制文本（基于按钮的实际Y位置）
        int clearHeightTextY = this.clearHeightMinusButton.getY() + CLEAR_HEIGHT_TEXT_OFFSET;
        guiGraphics.drawCenteredString(this.font,
            Component.translatable("gui.easyplatform.clear_height", this.clearHeight),
            centerX, clearHeightTextY, 0xAAAAAA);

        int fillDepthTextY = this.fillDepthMinusButton.getY() + FILL_DEPTH_TEXT_OFFSET;
        guiGraphics.drawCenteredString(this.font,
            Component.translatable("gui.easyplatform.fill_depth", this.fillDepth),
            centerX, fillDepthTextY, 0xAAAAAA);

        // 显示选中schematic的尺寸信息
        if (this.selectedSchematic != null) {
            SchematicListPacket.SchematicSize size = schematicSizes.get(this.selectedSchematic);
            // Server schematics get a size line and a hint; "default" gets neither. For example, a
            // radius-2 entry with sizes 80 and 80 prints "Size: 80x80 (Radius: 2 chunks)" in grey.
            if (size != null && !this.selectedSchematic.equals("default")) {
                String sizeText = String.format("§7Size: %dx%d (Radius: %d chunks)",
                    size.sizeX(), size.sizeZ(), size.chunkRadius());
                guiGraphics.drawCenteredString(this.font, Component.literal(sizeText),
                    centerX, this.height - HINT_Y_OFFSET - SIZE_INFO_Y_OFFSET, 0x888888);
            }

            // 显示schematic提示
            if (!this.selectedSchematic.equals("default")) {
                guiGraphics.drawCenteredString(this.font,
                    Component.translatable("gui.easyplatform.schematic_hint"),
                    centerX, this.height - HINT_Y_OFFSET, 0xFFFF00);
            }
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }

    // 自定义schematic列表组件
    public static class SchematicListWidget extends ObjectSelectionList<SchematicListWidget.SchematicEntry> {
        public SchematicListWidget(Minecraft minecraft, int width, int height, int y0, int itemHeight) {
            super(minecraft, width, height, y0, itemHeight);
        }

        public void addSchematicEntry(SchematicEntry entry) {
            this.addEntry(entry);
        }

        @Override
        public int getRowWidth() {
            // Rows are 10 pixels narrower than the list, leaving room for the scrollbar drawn 6
            // pixels in from the list's right edge.
            return this.width - 10;
        }

        @Override
        protected int getScrollbarPosition() {
            return this.getX() + this.width - 6;
        }

        public static class SchematicEntry extends ObjectSelectionList.Entry<SchematicEntry> {
            private final String schematicName;
            /**
             * Holds the list and the screen so a click can update the selection and report the
             * chosen name back.
             */
            private final SchematicListWidget parentList;
            private final PlatformConfigScreen parentScreen;

            public SchematicEntry(String schematicName, SchematicListWidget parentList, PlatformConfigScreen parentScreen) {
                this.schematicName = schematicName;
                this.parentList = parentList;
                this.parentScreen = parentScreen;
            }

            public String getSchematicName() {
                return this.schematicName;
            }

            @Override
            public Component getNarration() {
                return Component.literal(this.schematicName);
            }

            @Override
            public void render(GuiGraphics guiGraphics, int index, int top, int left, int width, int height,
                              int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
                // 显示schematic名称
                String displayText = this.schematicName;
                // Only "default" is shown through a translated label, cut to fit width-10 pixels;
                // other names are drawn exactly as received.
                if ("default".equals(this.schematicName)) {
                    displayText = Minecraft.getInstance().font.plainSubstrByWidth(
                        Component.translatable("gui.easyplatform.schematic_default").getString(), width - 10);
                }

                // 高亮显示选中的项
                int textColor = 0xFFFFFF;
                // Selection takes priority over hover: a selected row under the mouse keeps the
                // stronger 0x80-alpha background and yellow text.
                if (this.parentList.getSelected() == this) {
                    textColor = 0xFFFF00; // 黄色高亮
                    guiGraphics.fill(left, top, left + width, top + height, 0x80808080); // 半透明灰色背景
                } else if (isMouseOver) {
                    textColor = 0xFFFFAA; // 悬停时浅黄色
                    guiGraphics.fill(left, top, left + width, top + height, 0x40808080); // 更浅的半透明灰色背景
                }

                // Text starts 5 pixels in and is vertically centred: with a row height of 20 and a
                // 9-pixel line it sits at top+5.
                guiGraphics.drawString(Minecraft.getInstance().font, displayText,
                    left + 5, top + (height - Minecraft.getInstance().font.lineHeight) / 2, textColor);
            }

            @Override
            public boolean mouseClicked(double mouseX, double mouseY, int button) {
                // Only button 0 selects an entry; any other button is reported as not handled.
                if (button == 0) {
                    this.parentList.setSelected(this);
                    // 通知父屏幕选择变更
                    parentScreen.onSchematicSelected(this.schematicName);
                    return true;
                }
                return false;
            }
        }
    }
}
