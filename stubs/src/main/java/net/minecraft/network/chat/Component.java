// Stand-in for Minecraft's chat Component: a literal text with an optional colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

public final class Component {
    private final String text;
    @Nullable
    private final ChatFormatting style;

    private Component(String text, @Nullable ChatFormatting style) {
        this.text = text;
        this.style = style;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    /**
     * Builds a new component with only this format; Minecraft adds the format to the same
     * component.
     */
    public Component withStyle(ChatFormatting format) {
        return new Component(text, format);
    }

    public String getString() {
        return text;
    }

    @Nullable
    public ChatFormatting getStyle() {
        return style;
    }
}
