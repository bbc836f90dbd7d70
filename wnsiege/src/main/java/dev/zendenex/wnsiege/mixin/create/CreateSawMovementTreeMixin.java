package dev.zendenex.wnsiege.mixin.create;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.kinetics.saw.SawMovementBehaviour;

import dev.zendenex.wnsiege.core.CreateAttribution;
import dev.zendenex.wnsiege.core.TreeFellingContext;
import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gates moving (contraption) saws' broken-block handling by the actor nation, and opens a
 * tree-felling context for that nation around a permitted break.
 */
@Mixin(SawMovementBehaviour.class)
public abstract class CreateSawMovementTreeMixin {
    /**
     * Head inject on the moving saw's handling of a broken block. A cancel here also stops the
     * RETURN inject from running.
     */
    @Inject(method = "onBlockBroken", at = @At("HEAD"), cancellable = true)
    private void wnsiege$gateTreeFell(
            MovementContext context, BlockPos pos, BlockState brokenState, CallbackInfo ci) {
        // With gating off, no context is begun, yet the RETURN inject still calls end.
        if (!WnSiegeConfig.createEnabled()) {
            return;
        }
        UUID actorNation = CreateAttribution.resolveActorNation(context, pos).orElse(null);
        if (!WnSiegeDecision.mayAlter(context.world, pos, actorNation)) {
            // Return right after cancelling so no felling context opens for a denied break.
            ci.cancel();
            return;
        }
        // Stays open until the RETURN inject ends it, so further breaks during this call are
        // attributed to the same nation.
        TreeFellingContext.begin(context.world, actorNation);
    }

    @Inject(method = "onBlockBroken", at = @At("RETURN"))
    private void wnsiege$endTreeFell(
            MovementContext context, BlockPos pos, BlockState brokenState, CallbackInfo ci) {
        TreeFellingContext.end();
    }
}
