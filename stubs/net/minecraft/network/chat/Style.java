// Stand-in (stubs/) for Minecraft's Style: the click and hover events of a component.
package net.minecraft.network.chat;

/**
 * Minecraft's Style also carries color, bold and other formatting, absent here.
 */
public record Style(ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null);

    public Style withClickEvent(ClickEvent event) {
        return new Style(event, hoverEvent);
    }

    public Style withHoverEvent(HoverEvent event) {
        return new Style(clickEvent, event);
    }

    @Override
    public String toString() {
        return (clickEvent == null ? "" : " [click: " + clickEvent.action().name().toLowerCase() + " " + clickEvent.value() + "]")
            + (hoverEvent == null ? "" : " [hover: " + hoverEvent.value().getString() + "]");
    }
}
