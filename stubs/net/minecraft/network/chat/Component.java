// Stand-in (stubs/) for Minecraft's chat components: literal or translated from the mod's en_us.json, with formatting and a style.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

public class Component {
    private static Map<String, String> language;

    private final String text;
    private final Object[] args;
    private final List<ChatFormatting> formats = new ArrayList<>();
    private Style style = Style.EMPTY;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public Component withStyle(ChatFormatting... formats) {
        this.formats.addAll(Arrays.asList(formats));
        return this;
    }

    public Component withStyle(UnaryOperator<Style> operator) {
        this.style = operator.apply(this.style);
        return this;
    }

    public String getString() {
        if (args == null) {
            return text;
        }
        Object[] values = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        // Uses String.format, so %d formats and missing arguments throw, whereas Minecraft accepts
        // only %s and %n$s and otherwise shows the raw template.
        return String.format(language().getOrDefault(text, text), values);
    }

    @Override
    public String toString() {
        return (formats.isEmpty() ? "" : formats.toString().toLowerCase() + " ") + getString() + style;
    }

    /**
     * Only the mod's en_us.json loads, so vanilla keys stay untranslated, unlike the game.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try (Reader reader = new InputStreamReader(
                    Component.class.getResourceAsStream("/assets/easyplatform/lang/en_us.json"), StandardCharsets.UTF_8)) {
                language.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() { }.getType()));
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the mod's en_us.json", e);
            }
        }
        return language;
    }
}
