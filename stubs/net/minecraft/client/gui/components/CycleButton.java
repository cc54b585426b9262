// Stand-in (stubs/) for Minecraft's CycleButton: each click moves to the next value, shown as "Caption: value".
package net.minecraft.client.gui.components;

import java.util.List;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Component caption;
    private final List<T> values;
    private final OnValueChange<T> onValueChange;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component caption, List<T> values, T value,
                        OnValueChange<T> onValueChange) {
        super(x, y, width, height, label(caption, value));
        this.caption = caption;
        this.values = values;
        this.value = value;
        this.onValueChange = onValueChange;
    }

    public static Builder<Boolean> onOffBuilder() {
        return new Builder<>(List.of(true, false));
    }

    private static Component label(Component caption, Object value) {
        return Component.literal(caption.getString() + ": "
            + (value instanceof Boolean on ? (on ? "ON" : "OFF") : String.valueOf(value)));
    }

    @Override
    protected void onClick() {
        // Always steps forward; the game's button steps backward while Shift is held.
        value = values.get((values.indexOf(value) + 1) % values.size());
        message = label(caption, value);
        onValueChange.onValueChange(this, value);
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final List<T> values;
        private T initialValue;

        private Builder(List<T> values) {
            this.values = values;
            this.initialValue = values.get(0);
        }

        public Builder<T> withInitialValue(T value) {
            this.initialValue = value;
            return this;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component caption, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, caption, values, initialValue, onValueChange);
        }
    }
}
