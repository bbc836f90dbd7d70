package dev.zendenex.wnsiege.core;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

/**
 * "May this player act on this block over Create's packets" check. Uses the
 * shared {@link WnSiegeDecision#mayAlter} permission and applies only while
 * Create packet protection is enabled in the config.
 */
public final class CreatePacketGate {

    private CreatePacketGate() {}

    /** True if this interaction with {@code pos} should be denied. */
    public static boolean deny(ServerPlayer player, BlockPos pos) {
        // With protection off this never denies, and mayAlter is not called at all.
        return WnSiegeConfig.createPacketEnabled() && !WnSiegeDecision.mayAlter(player.level(), pos, player);
    }
}
