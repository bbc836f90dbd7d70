// Stand-in for NeoForge's PermissionAPI with its default handler: while a server runs, a node that
// was registered on PermissionGatherEvent.Nodes resolves through its default resolver; any other
// node is refused. With no server there is no active handler.
package net.neoforged.neoforge.server.permission;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.server.permission.events.PermissionGatherEvent;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

import org.jetbrains.annotations.Nullable;

public final class PermissionAPI {
    private static final ResourceLocation DEFAULT_HANDLER = ResourceLocation.parse("neoforge:default_handler");

    @Nullable
    private static volatile Set<PermissionNode<?>> registeredNodes;

    private PermissionAPI() {}

    @Nullable
    public static ResourceLocation getActivePermissionHandler() {
        return registeredNodes == null ? null : DEFAULT_HANDLER;
    }

    public static <T> T getPermission(ServerPlayer player, PermissionNode<T> node, Object... context) {
        Set<PermissionNode<?>> nodes = registeredNodes;
        if (nodes == null) throw new IllegalStateException("Permission API is not initialized");
        if (!nodes.contains(node)) throw new IllegalStateException("Attempted to query unregistered permission node " + node.getNodeName());
        return node.getDefaultResolver().resolve(player, player.getUUID(), context);
    }

    /** Asks every mod for its nodes; called as the server starts. */
    public static void initializePermissionAPI() {
        PermissionGatherEvent.Nodes event = NeoForge.EVENT_BUS.post(new PermissionGatherEvent.Nodes());
        registeredNodes = new HashSet<>(event.getNodes());
    }

    public static void shutdown() {
        registeredNodes = null;
    }
}
