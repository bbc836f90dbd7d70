// Stand-in for wndiscord's DiscordEmbed: a Discord embed's colour, title, description and fields.
package dev.zendenex.wndiscord.api;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public record DiscordEmbed(int color, @Nullable String title, @Nullable String description, List<Field> fields) {
    public record Field(String name, String value, boolean inline) {}

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int color;
        @Nullable
        private String title;
        @Nullable
        private String description;
        private final List<Field> fields = new ArrayList<>();

        public Builder color(int rgb) {
            color = rgb;
            return this;
        }

        public Builder title(String text) {
            title = text;
            return this;
        }

        public Builder description(String text) {
            description = text;
            return this;
        }

        public Builder field(String name, String value, boolean inline) {
            fields.add(new Field(name, value, inline));
            return this;
        }

        public DiscordEmbed build() {
            return new DiscordEmbed(color, title, description, List.copyOf(fields));
        }
    }
}
