// Stand-in for wndiscord's slash-command interaction: the options a Discord user gave, whether they
// are an admin, and the reply the handler sent back.
package dev.zendenex.wndiscord.api;

import java.util.Map;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public final class SlashInteraction {
    private final Map<String, Object> options;
    private final boolean admin;
    @Nullable
    private DiscordEmbed embed;
    @Nullable
    private byte[] file;
    @Nullable
    private String fileName;
    @Nullable
    private String ephemeral;

    SlashInteraction(Map<String, Object> options, boolean admin) {
        this.options = Map.copyOf(options);
        this.admin = admin;
    }

    public Optional<Long> getLong(String name) {
        return options.get(name) instanceof Number n ? Optional.of(n.longValue()) : Optional.empty();
    }

    public Optional<String> getString(String name) {
        return options.get(name) instanceof String s ? Optional.of(s) : Optional.empty();
    }

    public boolean invokerIsAdmin() {
        return admin;
    }

    public void replyEmbed(DiscordEmbed reply) {
        embed = reply;
    }

    public void replyEmbedWithFile(DiscordEmbed reply, byte[] attachment, String attachmentName) {
        embed = reply;
        file = attachment;
        fileName = attachmentName;
    }

    public void replyEphemeral(String message) {
        ephemeral = message;
    }

    @Nullable public DiscordEmbed embed() { return embed; }
    @Nullable public byte[] file() { return file; }
    @Nullable public String fileName() { return fileName; }
    @Nullable public String ephemeral() { return ephemeral; }
}
