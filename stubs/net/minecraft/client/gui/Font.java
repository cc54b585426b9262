// Stand-in (stubs/) for Minecraft's Font: every character is 6 pixels wide and a line 9 high.
package net.minecraft.client.gui;

public class Font {
    private static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public int width(String text) {
        return CHAR_WIDTH * text.replaceAll("§.", "").length();
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / CHAR_WIDTH)));
    }
}
