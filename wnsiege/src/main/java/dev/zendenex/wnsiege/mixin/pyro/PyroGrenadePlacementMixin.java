/*
 * Runs the grenade's block-hit procedure only when the grenade's owner may alter the block that
 * contains the hit point. When the pyro gate is off, the call passes through unchanged.
 */
package dev.zendenex.wnsiege.mixin.pyro;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import net.mcreator.pyrotechnics.entity.GrenadeProjectileEntity;
import net.mcreator.pyrotechnics.procedures.GrenadeProjectileHitsBlockProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Gates the pyrotechnics grenade's block-hit procedure: when the grenade hits a block, the
 * procedure only runs if {@link WnSiegeDecision#mayAlter} allows the grenade's owner to alter the
 * hit position.
 */
@Mixin(GrenadeProjectileEntity.class)
public abstract class PyroGrenadePlacementMixin {

    @Redirect(
            method = "onHitBlock",
            at = @At(value = "INVOKE", target = "Lnet/mcreator/pyrotechnics/procedures/GrenadeProjectileHitsBlockProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDD)V"))
    private void wnsiege$gatePlacement(LevelAccessor levelAccessor, double x, double y, double z) {
        // The decision needs a full Level, so a plain LevelAccessor falls back to the ungated
        // procedure, the same as a disabled config does.
        if (!WnSiegeConfig.pyroEnabled() || !(levelAccessor instanceof Level level)) {
            GrenadeProjectileHitsBlockProcedure.execute(levelAccessor, x, y, z);
            return;
        }
        // containing floors each coordinate, so a hit at (3.7, 64.0, -0.5) maps to block (3, 64,
        // -1), and that block is the one checked.
        BlockPos hit = BlockPos.containing(x, y, z);
        // A denied hit skips the procedure entirely, so the grenade's block effect does not happen
        // anywhere.
        if (WnSiegeDecision.mayAlter(level, hit, ((Projectile) (Object) this).getOwner())) {
            GrenadeProjectileHitsBlockProcedure.execute(levelAccessor, x, y, z);
        }
    }
}
