package dev.zendenex.wnsiege.mixin.cbc;

import dev.zendenex.wnsiege.core.CbcFiringContext;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rbasamoyai.createbigcannons.cannon_control.contraption.PitchOrientedContraptionEntity;

/**
 * CBC cannon attribution. Drives {@link CbcFiringContext} around {@code PitchOrientedContraptionEntity#tryFiringShot()}:
 * the controlling passenger, if a player, is recorded as the shooter for the duration of the call.
 */
@Mixin(PitchOrientedContraptionEntity.class)
public abstract class CbcTryFiringShotMixin {

    @Inject(method = "tryFiringShot", at = @At("HEAD"))
    private void wnsiege$beginFiring(CallbackInfo ci) {
        PitchOrientedContraptionEntity self = (PitchOrientedContraptionEntity) (Object) this;
        LivingEntity passenger = self.getControllingPassenger();
        // A missing or non-player passenger is recorded as null, so projectiles built during this
        // shot get no seeded owner.
        CbcFiringContext.begin(passenger instanceof Player p ? p : null);
    }

    /**
     * Clearing the context at every return of the shot, early ones included, stops later
     * projectiles from being attributed to this passenger.
     */
    @Inject(method = "tryFiringShot", at = @At("RETURN"))
    private void wnsiege$endFiring(CallbackInfo ci) {
        CbcFiringContext.end();
    }
}
