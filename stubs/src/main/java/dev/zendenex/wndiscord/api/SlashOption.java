// Stand-in for wndiscord's SlashOption: one option of a slash subcommand, possibly autocompleted.
package dev.zendenex.wndiscord.api;

import java.util.List;
import java.util.function.Function;

import org.jetbrains.annotations.Nullable;

public record SlashOption(String name, String description, Type type, boolean required,
                          @Nullable Function<String, List<String>> suggestions) {
    public enum Type { INTEGER, STRING }

    public static SlashOption integer(String name, String description, boolean required) {
        return new SlashOption(name, description, Type.INTEGER, required, null);
    }

    public static SlashOption string(String name, String description, boolean required) {
        return new SlashOption(name, description, Type.STRING, required, null);
    }

    public static SlashOption stringAutocomplete(String name, String description, boolean required,
                                                 Function<String, List<String>> suggestions) {
        return new SlashOption(name, description, Type.STRING, required, suggestions);
    }
}
