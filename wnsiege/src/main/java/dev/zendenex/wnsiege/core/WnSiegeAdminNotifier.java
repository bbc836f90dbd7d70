package dev.zendenex.wnsiege.core;

import dev.zendenex.wnsiege.permission.WnSiegePermission;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Sends a red chat notice to online staff when wn-siege turns off a
 * compatibility module, so the change does not only show up in the log.
 * Who counts as staff is decided by {@link WnSiegePermission#checkStaffNotify}.
 */
final class WnSiegeAdminNotifier {

    private WnSiegeAdminNotifier() {}

    static void notifyModuleDisabled(String friendlyModName, String reason) {
        // With the switch off, nothing is sent at all.
        if (!WnSiegeConfig.notifyStaffOnAutoDisable()) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Returns before building any message when no server is running.
        if (server == null) return; // no server running, nobody to notify
        Component line1 = Component.literal("[wn-siege] Compatibility for " + friendlyModName + " has been turned OFF in configs.")
                .withStyle(ChatFormatting.RED);
        Component line2 = Component.literal("Reason: " + reason)
                .withStyle(ChatFormatting.RED);
        // Only players online right now are told. Nothing is kept for staff who join later.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Both lines go only to players passing checkStaffNotify. Everyone else sees nothing.
            if (WnSiegePermission.checkStaffNotify(player)) {
                player.sendSystemMessage(line1);
                player.sendSystemMessage(line2);
            }
        }
    }
}
