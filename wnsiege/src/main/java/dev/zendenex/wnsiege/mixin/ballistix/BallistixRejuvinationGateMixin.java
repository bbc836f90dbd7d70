package dev.zendenex.wnsiege.mixin.ballistix;

import ballistix.common.blast.tier3.BlastRejuvination;
import ballistix.common.blast.util.Blast;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Ballistix — Rejuvenation.
 *
 * Gates each {@code BlastRejuvination#doExplode(int)} tick on the detonation position: when the blast's owner may not
 * alter that position the tick returns {@code false} without running. Same-nation is allowed via the {@code owner}.
 */
@Mixin(BlastRejuvination.class)
public abstract class BallistixRejuvinationGateMixin {

    @Inject(method = "doExplode", at = @At("HEAD"), cancellable = true)
    private void wnsiege$gate(int callCount, CallbackInfoReturnable<Boolean> cir) {
        // Cast through Object to read the inherited Blast fields world, position and owner.
        Blast self = (Blast) (Object) this;
        if (!WnSiegeConfig.ballistixEnabled()) {
            return;
        }
        // Only the detonation centre is checked, once per tick, not each block the tick would
        // change.
        if (!WnSiegeDecision.mayAlter(self.world, self.position, self.owner)) {
            // Returning at HEAD skips the tick body entirely.
            cir.setReturnValue(false);
        }
    }
}
