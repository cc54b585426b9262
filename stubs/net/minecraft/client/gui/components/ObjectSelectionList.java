// Stand-in (stubs/) for Minecraft's ObjectSelectionList: rows of entries, one selected; rows past its height are not shown.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    private static final int PADDING = 4;
    private final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private E selected;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.literal(""));
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public List<E> children() {
        return children;
    }

    public E getSelected() {
        return selected;
    }

    public void setSelected(E entry) {
        this.selected = entry;
    }

    public int getRowWidth() {
        return 220;
    }

    protected int getScrollbarPosition() {
        return getX() + width / 2 + 124;
    }

    private int rowLeft() {
        return getX() + width / 2 - getRowWidth() / 2 + 2;
    }

    private int rowTop(int index) {
        return getY() + PADDING + index * itemHeight;
    }

    private int visibleRows() {
        return Math.min(children.size(), (height - PADDING) / itemHeight);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.fill(getX(), getY(), getX() + width, getY() + height, 0x80000000);
        for (int i = 0; i < visibleRows(); i++) {
            int top = rowTop(i);
            // Hover needs only the pointer inside the list and the row's height; the game also
            // checks the row's width.
            boolean over = isMouseOver(mouseX, mouseY) && mouseY >= top && mouseY < top + itemHeight;
            // The selected row gets no outline, unlike in the game's list.
            children.get(i).render(guiGraphics, i, top, rowLeft(), getRowWidth() - 4, itemHeight - 4,
                mouseX, mouseY, over, partialTick);
        }
        // This bar is only drawn: the game's list scrolls by wheel or bar drag, so hidden rows
        // stay unreachable here.
        if (visibleRows() < children.size()) {
            guiGraphics.fill(getScrollbarPosition(), getY(), getScrollbarPosition() + 6, getY() + height, 0xFF808080);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int index = (int) Math.floor((mouseY - rowTop(0)) / itemHeight);
        boolean onRow = isMouseOver(mouseX, mouseY) && index >= 0 && index < visibleRows()
            && mouseX >= rowLeft() && mouseX < rowLeft() + getRowWidth();
        return onRow && children.get(index).mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public String toString() {
        return super.toString() + " rows " + children.size() + (selected == null ? "" : ", selected: " + selected.getNarration().getString());
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract Component getNarration();

        public abstract void render(GuiGraphics guiGraphics, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean isMouseOver, float partialTick);

        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            return false;
        }
    }
}
