/*
 * Stops a dropper or dispenser carried on a moving contraption from acting at a newly visited
 * position when the contraption's attributed nation may not alter that block. CreateAttribution
 * resolves the actor nation from the movement context and position, and WnSiegeDecision.mayAlter
 * decides; a cancel at HEAD skips the whole visit.
 */
package dev.zendenex.wnsiege.mixin.create;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.behaviour.dispenser.DropperMovementBehaviour;

import dev.zendenex.wnsiege.core.CreateAttribution;
import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.UUID;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Gates moving droppers/dispensers by the contraption's resolved actor nation. */
@Mixin(DropperMovementBehaviour.class)
public abstract class CreateDispenserMixin {
    @Inject(method = "visitNewPosition", at = @At("HEAD"), cancellable = true)
    private void wnsiege$gateDispense(MovementContext context, BlockPos pos, CallbackInfo ci) {
        // With Create gating off, every visit proceeds unchecked.
        if (!WnSiegeConfig.createEnabled()) {
            return;
        }
        // An empty attribution becomes null, and mayAlter still runs with that null as the actor
        // nation.
        UUID actorNation = CreateAttribution.resolveActorNation(context, pos).orElse(null);
        if (!WnSiegeDecision.mayAlter(context.world, pos, actorNation)) {
            ci.cancel();
        }
    }
}
