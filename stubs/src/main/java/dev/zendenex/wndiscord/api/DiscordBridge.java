// Stand-in for wndiscord's DiscordBridge: keeps the registered slash commands and runs them as a
// Discord user's invocation would, and hands game-state reads to the server thread.
package dev.zendenex.wndiscord.api;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class DiscordBridge {
    private final Map<String, SlashCommand> commands = new ConcurrentHashMap<>();

    public void registerSlashCommand(SlashCommand command) {
        commands.put(command.name(), command);
    }

    /** The supplier's result from the server thread, or {@code fallback} when it takes longer than the timeout. */
    public <T> T supplyOnServerThread(Supplier<T> supplier, long timeoutMs, T fallback) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return fallback;
        try {
            return server.submit(supplier).get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return fallback;
        }
    }

    /** A Discord user runs {@code /command subcommand} with these options; returns the interaction with its reply. */
    public SlashInteraction invoke(String command, String subcommand, Map<String, Object> options, boolean admin) {
        SlashInteraction interaction = new SlashInteraction(options, admin);
        subcommand(command, subcommand).handler().accept(interaction);
        return interaction;
    }

    /** The suggestions Discord would show for an option while the user types. */
    public List<String> autocomplete(String command, String subcommand, String option, String typed) {
        return subcommand(command, subcommand).options().stream()
                .filter(o -> o.name().equals(option) && o.suggestions() != null)
                .findFirst().map(o -> o.suggestions().apply(typed)).orElse(List.of());
    }

    private SlashCommand.Subcommand subcommand(String command, String subcommand) {
        SlashCommand registered = commands.get(command);
        if (registered == null) throw new IllegalArgumentException("Unknown command /" + command);
        return registered.subcommands().stream().filter(s -> s.name().equals(subcommand)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown subcommand /" + command + " " + subcommand));
    }
}
