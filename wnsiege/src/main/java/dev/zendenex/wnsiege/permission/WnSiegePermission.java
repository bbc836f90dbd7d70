package dev.zendenex.wnsiege.permission;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.server.permission.PermissionAPI;
import net.neoforged.neoforge.server.permission.events.PermissionGatherEvent;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;
import net.neoforged.neoforge.server.permission.nodes.PermissionTypes;

/**
 * wn-siege's own NeoForge permission node for the staff-notification ping.
 *
 * <p><b>Gating:</b> the node defaults to Vanilla op-level 2 ({@link #STAFF_NOTIFY}) and is checked
 * via {@link PermissionAPI}; where no permission handler is active, the op level is checked
 * directly.</p>
 */
public final class WnSiegePermission {
    /**
     * Prefix of the node id. The full id is "warringnations.siege.staffnotify", which must match
     * the literal in setInformation.
     */
    public static final String NAMESPACE = "warringnations";
    /**
     * Used by both the node's default resolver and the no-handler fallback. Changing it changes
     * both.
     */
    public static final int OP_LEVEL = 2;

    /**
     * Staff-notification node: receive wn-siege's "module auto-disabled" staff chat warning. Default
     * grant is Vanilla op-level 2.
     */
    public static final PermissionNode<Boolean> STAFF_NOTIFY = new PermissionNode<>(
            NAMESPACE, "siege.staffnotify", PermissionTypes.BOOLEAN,
            (player, playerUUID, context) -> player != null && player.hasPermissions(OP_LEVEL));

    static {
        // This name literal repeats NAMESPACE + ".siege.staffnotify". Keep it in step if either
        // part changes.
        STAFF_NOTIFY.setInformation(
                Component.literal("warringnations.siege.staffnotify"),
                Component.literal("Receive wn-siege's staff chat warning when a target-mod's protection module auto-disables itself"));
    }

    private WnSiegePermission() {}

    /** Wires the node onto the NeoForge permission bus. */
    public static void install() {
        // The node is registered only if this runs before PermissionGatherEvent.Nodes fires.
        NeoForge.EVENT_BUS.addListener(WnSiegePermission::onGatherNodes);
    }

    private static void onGatherNodes(PermissionGatherEvent.Nodes event) {
        event.addNodes(staffNodes());
    }

    private static PermissionNode<?>[] staffNodes() {
        return new PermissionNode<?>[] { STAFF_NOTIFY };
    }

    /**
     * Whether {@code player} holds {@link #STAFF_NOTIFY}: the active permission handler via the
     * standard resolver, else the Vanilla op-level default. A null player is denied.
     *
     * @param player the player to check, or {@code null}
     * @return true if they should receive the staff auto-disable warning
     */
    public static boolean checkStaffNotify(ServerPlayer player) {
        if (player == null) {
            return false;
        }
        // No active handler -> Vanilla op-level check; otherwise consult the handler.
        if (PermissionAPI.getActivePermissionHandler() == null) {
            return player.hasPermissions(OP_LEVEL);
        }
        // The active handler decides here. It may grant or deny regardless of op level.
        return PermissionAPI.getPermission(player, STAFF_NOTIFY);
    }
}
