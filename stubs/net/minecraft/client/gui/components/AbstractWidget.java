// Stand-in (stubs/) for Minecraft's AbstractWidget: a box with a message that can be clicked while active.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    public boolean active = true;
    protected int width;
    protected int height;
    protected Component message;
    private int x;
    private final int y;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    /**
     * Ignores active and visibility, unlike the game's version, which reports false for an
     * inactive widget.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.fill(x, y, x + width, y + height, active ? 0xFF6F6F6F : 0xFF303030);
        guiGraphics.drawCenteredString(Minecraft.getInstance().font, message, x + width / 2, y + (height - 8) / 2,
            active ? 0xFFFFFF : 0xA0A0A0);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (active && button == 0 && isMouseOver(mouseX, mouseY)) {
            onClick();
            return true;
        }
        return false;
    }

    /**
     * The game's onClick also takes the mouse position; no click sound plays here.
     */
    protected void onClick() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " '" + message.getString() + "' at " + x + "," + y + " " + width + "x" + height
            + (active ? "" : " inactive");
    }
}
