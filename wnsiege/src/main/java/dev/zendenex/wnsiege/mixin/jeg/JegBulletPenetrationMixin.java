/*
 * Puts a claim check on two calls inside JEG's BulletEntity.onHitBlock: the explosive-ammo block
 * destruction and the penetration block break. Each redirect asks WnSiegeDecision.mayAlter, with
 * the bullet's owner as the actor. When the JEG toggle is on and the check fails, the call is
 * skipped. Otherwise the original method runs with the same arguments.
 */
package dev.zendenex.wnsiege.mixin.jeg;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import ttv.migami.jeg.entity.BulletEntity;
import ttv.migami.jeg.gun.BulletPenetrationHelper;
import ttv.migami.jeg.gun.GunStats;

/**
 * Two gates in JEG's {@link BulletEntity#onHitBlock}: the explosive-ammo
 * detonation and the wall-penetration block break. Each calls its original
 * when the config toggle is off or the claim gate passes; cancels otherwise.
 */
@Mixin(BulletEntity.class)
public abstract class JegBulletPenetrationMixin {

    /**
     * Shadow of the private method so the redirect can still call it; Mixin binds it to the real
     * method, so this body never runs.
     */
    @Shadow
    private boolean tryDestroyExplosiveAmmoBlock(ServerLevel level, BlockPos blockPos, BlockState blockHit) {
        throw new AssertionError();
    }

    @Redirect(method = "onHitBlock",
            at = @At(value = "INVOKE",
                    target = "Lttv/migami/jeg/entity/BulletEntity;tryDestroyExplosiveAmmoBlock(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"))
    private boolean wnsiege$gateExplosiveAmmo(BulletEntity self, ServerLevel level, BlockPos pos, BlockState state) {
        // A denied hit supplies false in place of the original boolean result and leaves the block
        // as it was.
        if (WnSiegeConfig.jegEnabled() && !WnSiegeDecision.mayAlter(level, pos, self.getOwner())) {
            return false;
        }
        return this.tryDestroyExplosiveAmmoBlock(level, pos, state);
    }

    @Redirect(method = "onHitBlock",
            at = @At(value = "INVOKE",
                    target = "Lttv/migami/jeg/gun/BulletPenetrationHelper;tryDestroyBlock(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lttv/migami/jeg/gun/GunStats;)V"))
    private void wnsiege$gatePenetration(ServerLevel level, BlockPos pos, GunStats stats) {
        // This redirect has no bullet parameter, so the owner is read by casting the mixin target
        // through Object. Since the helper returns nothing, a denied hit simply skips the break.
        if (WnSiegeConfig.jegEnabled() && !WnSiegeDecision.mayAlter(level, pos, ((BulletEntity) (Object) this).getOwner())) {
            return;
        }
        BulletPenetrationHelper.tryDestroyBlock(level, pos, stats);
    }
}
