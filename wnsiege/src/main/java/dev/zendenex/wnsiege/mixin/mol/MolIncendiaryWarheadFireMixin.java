/*
 * Cancels IncendiaryWarheadBehaviour.igniteArea before its body runs when the MOL toggle is on and
 * the owner passed to that method may not alter the block containing the centre point.
 */
package dev.zendenex.wnsiege.mixin.mol;

import com.eshanb.modularordinancelite.modular.warhead.IncendiaryWarheadBehaviour;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Gates MOL's Incendiary Warhead {@code igniteArea(...)} by claim. */
@Mixin(IncendiaryWarheadBehaviour.class)
public abstract class MolIncendiaryWarheadFireMixin {

    @Inject(method = "igniteArea", at = @At("HEAD"), cancellable = true)
    private void wnsiege$gateIgniteArea(
            ServerLevel server,
            double centerX,
            double centerY,
            double centerZ,
            Entity owner,
            CallbackInfo ci) {
        // With the toggle off the injection returns at once and igniteArea proceeds normally.
        if (!WnSiegeConfig.molEnabled()) {
            return;
        }
        // Rounds down on each axis, so a centre of -0.5 maps to block -1. Only this one block is
        // checked for the whole area.
        BlockPos pos = BlockPos.containing(centerX, centerY, centerZ);
        if (!WnSiegeDecision.mayAlter(server, pos, owner)) {
            ci.cancel();
        }
    }
}
