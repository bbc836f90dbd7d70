// Stand-in for NeoForge's PermissionNode: a named permission with a type and a default resolver.
package net.neoforged.neoforge.server.permission.nodes;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * With no equals override, nodes match only by identity, so a same-named copy counts as
 * unregistered; NeoForge's nodes compare by name.
 */
public final class PermissionNode<T> {
    private final String nodeName;
    private final PermissionType<T> type;
    private final PermissionResolver<T> defaultResolver;
    @Nullable
    private Component readableName;
    @Nullable
    private Component description;

    public PermissionNode(String modId, String nodeName, PermissionType<T> type, PermissionResolver<T> defaultResolver) {
        this.nodeName = modId + "." + nodeName;
        this.type = type;
        this.defaultResolver = defaultResolver;
    }

    public String getNodeName() { return nodeName; }
    public PermissionType<T> getType() { return type; }
    public PermissionResolver<T> getDefaultResolver() { return defaultResolver; }
    @Nullable public Component getReadableName() { return readableName; }
    @Nullable public Component getDescription() { return description; }

    public PermissionNode<T> setInformation(Component readableName, Component description) {
        this.readableName = readableName;
        this.description = description;
        return this;
    }

    @FunctionalInterface
    public interface PermissionResolver<T> {
        T resolve(@Nullable ServerPlayer player, UUID playerUUID, Object... context);
    }
}
