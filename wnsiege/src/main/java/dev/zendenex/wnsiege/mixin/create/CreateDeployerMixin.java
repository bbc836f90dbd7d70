/*
 * Hooks the static activateInner step of Create's deployer handler and cancels the whole
 * activation when WnSiegeDecision.mayAlter refuses the deployer's fake player at the clicked
 * position. The check is skipped when WnSiegeConfig.createEnabled() returns false.
 */
package dev.zendenex.wnsiege.mixin.create;

import com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer;
import com.simibubi.create.content.kinetics.deployer.DeployerHandler;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Cancels deployer activation at positions the deployer's fake player may not alter. */
@Mixin(DeployerHandler.class)
public abstract class CreateDeployerMixin {
    /**
     * The mode parameter is coerced to Object so the handler signature matches without naming
     * Create's mode type.
     */
    @Inject(method = "activateInner", at = @At("HEAD"), cancellable = true)
    private static void wnsiege$gateDeployer(
            DeployerFakePlayer player,
            Vec3 vec,
            BlockPos clickedPos,
            Vec3 extensionVector,
            @Coerce Object mode,
            CallbackInfo ci) {
        // With Create gating off, the deployer activates unchecked.
        if (!WnSiegeConfig.createEnabled()) {
            return;
        }
        // The fake player supplies both the level and the actor handed to mayAlter, and only
        // clickedPos is checked.
        if (!WnSiegeDecision.mayAlter(player.level(), clickedPos, player)) {
            ci.cancel();
        }
    }
}
