/*
 * Stops a beam-miner block-mining update before it runs whenever the SCGuns gate is on and the
 * mining player may not alter the targeted position.
 */
package dev.zendenex.wnsiege.mixin.scguns;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import top.ribs.scguns.common.BeamHandlerCommon;
import top.ribs.scguns.common.Gun;

/**
 * Gates SCGuns beam-miner block mining: {@code BeamMiningManager.updateBlockMining} is cancelled at
 * its head when {@link WnSiegeDecision#mayAlter} denies the player at that position.
 */
@Mixin(BeamHandlerCommon.BeamMiningManager.class)
public abstract class ScgunsBeamMiningGateMixin {

    /**
     * Injects at the head with cancellable set, so cancelling skips the whole original method for
     * that call. If the config is off or mayAlter allows the change, the method runs untouched.
     */
    @Inject(method = "updateBlockMining(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/server/level/ServerPlayer;Ltop/ribs/scguns/common/Gun;)V",
            at = @At("HEAD"), cancellable = true)
    private static void wnsiege$gate(Level level, BlockPos pos, BlockState state, ServerPlayer player, Gun gun, CallbackInfo ci) {
        // The config is checked first, so mayAlter is never consulted while the SCGuns gate is
        // disabled.
        if (WnSiegeConfig.scgunsEnabled() && !WnSiegeDecision.mayAlter(level, pos, player)) {
            ci.cancel();
        }
    }
}
