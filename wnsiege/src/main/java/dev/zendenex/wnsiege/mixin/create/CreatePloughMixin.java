/*
 * Cancels a moving plough's visit to a new position when the nation attributed to its contraption
 * may not alter that block. Attribution comes from CreateAttribution with the movement context and
 * position, and WnSiegeDecision.mayAlter makes the call; with Create gating off nothing is
 * checked.
 */
package dev.zendenex.wnsiege.mixin.create;

import com.simibubi.create.content.contraptions.actors.plough.PloughMovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import dev.zendenex.wnsiege.core.CreateAttribution;
import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.UUID;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Gates moving ploughs by the contraption's resolved actor nation. */
@Mixin(PloughMovementBehaviour.class)
public abstract class CreatePloughMixin {
    @Inject(method = "visitNewPosition", at = @At("HEAD"), cancellable = true)
    private void wnsiege$gatePlough(MovementContext context, BlockPos pos, CallbackInfo ci) {
        if (!WnSiegeConfig.createEnabled()) {
            return;
        }
        // No nation resolved means null is passed on, leaving mayAlter to decide that case.
        UUID actorNation = CreateAttribution.resolveActorNation(context, pos).orElse(null);
        if (!WnSiegeDecision.mayAlter(context.world, pos, actorNation)) {
            // Cancelling at HEAD skips the whole visit, so the plough leaves that block as it is.
            ci.cancel();
        }
    }
}
