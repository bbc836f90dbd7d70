/*
 * Cancels IncendiaryBombletEntity.ignitePatch at its start when the MOL toggle is on and the
 * bomblet may not alter the block containing the patch centre. After cancellation, none of the
 * method's own body runs.
 */
package dev.zendenex.wnsiege.mixin.mol;

import com.eshanb.modularordinancelite.entity.IncendiaryBombletEntity;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gates MOL's Incendiary Bomblet ground-ignition by claim, checked at the
 * patch centre with the bomblet itself as the actor.
 */
@Mixin(IncendiaryBombletEntity.class)
public abstract class MolIncendiaryBombletFireMixin {

    @Inject(method = "ignitePatch", at = @At("HEAD"), cancellable = true)
    private void wnsiege$gateIgnitePatch(ServerLevel server, double centerX, double centerY, double centerZ, CallbackInfo ci) {
        if (!WnSiegeConfig.molEnabled()) {
            return;
        }
        // Rounds the double centre down to the block containing it, e.g. (10.7, 64.2, -3.4)
        // becomes (10, 64, -4).
        BlockPos pos = BlockPos.containing(centerX, centerY, centerZ);
        // The bomblet entity itself, not an owner, is handed to mayAlter as the actor.
        Entity self = (Entity) (Object) this;
        if (!WnSiegeDecision.mayAlter(server, pos, self)) {
            ci.cancel();
        }
    }
}
