// Stand-in for wndiscord's SlashCommand: a Discord slash command and its subcommands' handlers.
package dev.zendenex.wndiscord.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public record SlashCommand(String name, String description, List<Subcommand> subcommands) {
    public record Subcommand(String name, String description, List<SlashOption> options, Consumer<SlashInteraction> handler) {}

    public static Builder builder(String name, String description) {
        return new Builder(name, description);
    }

    public static final class Builder {
        private final String name;
        private final String description;
        private final List<Subcommand> subcommands = new ArrayList<>();

        private Builder(String name, String description) {
            this.name = name;
            this.description = description;
        }

        public Builder subcommand(String name, String description, List<SlashOption> options, Consumer<SlashInteraction> handler) {
            subcommands.add(new Subcommand(name, description, List.copyOf(options), handler));
            return this;
        }

        public SlashCommand build() {
            return new SlashCommand(name, description, List.copyOf(subcommands));
        }
    }
}
