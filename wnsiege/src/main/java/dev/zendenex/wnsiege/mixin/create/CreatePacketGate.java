/*
 * Answers whether a player's Create packet action at a block position is refused: only when the
 * Create gate is enabled and WnSiegeDecision.mayAlter rejects that player there.
 */
package dev.zendenex.wnsiege.mixin.create;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

final class CreatePacketGate {

    private CreatePacketGate() {}

    static boolean deny(ServerPlayer player, BlockPos pos) {
        return WnSiegeConfig.createPacketEnabled() && !WnSiegeDecision.mayAlter(player.level(), pos, player);
    }
}
