package dev.zendenex.wnsiege.mixin.scguns;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import top.ribs.scguns.entity.projectile.FireRoundEntity;

/**
 * Gates SCGuns' fire-round sculk clearing: each {@code Level.destroyBlock} call inside
 * {@code clearSculkInArea} only runs if {@link WnSiegeDecision#mayAlter} allows the round's shooter
 * to alter that position.
 */
@Mixin(FireRoundEntity.class)
public abstract class ScgunsFireRoundSculkMixin {

    @Redirect(
            method = "clearSculkInArea",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;destroyBlock(Lnet/minecraft/core/BlockPos;Z)Z"))
    private boolean wnsiege$gate(Level level, BlockPos pos, boolean dropBlock) {
        // With the feature off the call runs unchanged.
        if (WnSiegeConfig.scgunsEnabled()) {
            FireRoundEntity self = (FireRoundEntity) (Object) this;
            // Returning false reports that nothing was destroyed; other positions in the area are
            // still checked on their own.
            if (!WnSiegeDecision.mayAlter(level, pos, self.getShooter())) return false;
        }
        return level.destroyBlock(pos, dropBlock);
    }
}
