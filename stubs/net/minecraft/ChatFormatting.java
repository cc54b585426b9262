// Stand-in (stubs/) for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    YELLOW, GOLD, GREEN, GRAY, DARK_GRAY, WHITE, RED, AQUA, BOLD, ITALIC
}
