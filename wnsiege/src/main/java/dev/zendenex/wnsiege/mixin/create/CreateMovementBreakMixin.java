/*
 * Prevents block-breaking actors on moving contraptions from destroying a block when the
 * contraption's attributed nation may not alter it. The break position is used both to resolve the
 * actor nation through CreateAttribution and as the block passed to WnSiegeDecision.mayAlter; a
 * refusal cancels destroyBlock at its head.
 */
package dev.zendenex.wnsiege.mixin.create;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.kinetics.base.BlockBreakingMovementBehaviour;

import dev.zendenex.wnsiege.core.CreateAttribution;
import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.UUID;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Gates block breaking by moving contraption actors by the contraption's resolved actor nation. */
@Mixin(BlockBreakingMovementBehaviour.class)
public abstract class CreateMovementBreakMixin {
    /**
     * Hooks destroyBlock itself, so the check happens at the moment of breaking rather than when
     * the actor first reaches the block.
     */
    @Inject(method = "destroyBlock", at = @At("HEAD"), cancellable = true)
    private void wnsiege$gateBreak(MovementContext context, BlockPos breakingPos, CallbackInfo ci) {
        if (!WnSiegeConfig.createEnabled()) {
            return;
        }
        // The same breaking position feeds attribution and the decision; a missing nation reaches
        // mayAlter as null.
        UUID actorNation = CreateAttribution.resolveActorNation(context, breakingPos).orElse(null);
        if (!WnSiegeDecision.mayAlter(context.world, breakingPos, actorNation)) {
            ci.cancel();
        }
    }
}
