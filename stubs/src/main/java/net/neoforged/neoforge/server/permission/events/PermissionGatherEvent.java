// Stand-in for NeoForge's PermissionGatherEvent: Nodes collects every mod's permission nodes.
package net.neoforged.neoforge.server.permission.events;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

public abstract class PermissionGatherEvent extends Event {
    public static class Nodes extends PermissionGatherEvent {
        private final List<PermissionNode<?>> nodes = new ArrayList<>();

        public void addNodes(PermissionNode<?>... added) {
            nodes.addAll(List.of(added));
        }

        public Collection<PermissionNode<?>> getNodes() {
            return List.copyOf(nodes);
        }
    }
}
