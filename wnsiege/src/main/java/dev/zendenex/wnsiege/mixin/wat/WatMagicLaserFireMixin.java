package dev.zendenex.wnsiege.mixin.wat;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import net.mcreator.weaponandtools.entity.MagicLaserEntity;
import net.mcreator.weaponandtools.procedures.MagicLaserLorsqueLeProjectileToucheUnBlocProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * W&T {@link MagicLaserEntity} block-hit gate. Redirects the call to
 * {@code MagicLaserLorsqueLeProjectileToucheUnBlocProcedure.execute(level,x,y,z)} inside
 * {@code onHitBlock} and skips it when the projectile owner may not alter the hit position.
 */
@Mixin(MagicLaserEntity.class)
public abstract class WatMagicLaserFireMixin {

    /**
     * Because this is a redirect, the block-hit procedure runs only when this method calls it.
     * Denying a hit therefore means returning without calling it.
     */
    @Redirect(
            method = "onHitBlock",
            at = @At(value = "INVOKE",
                    target = "Lnet/mcreator/weaponandtools/procedures/MagicLaserLorsqueLeProjectileToucheUnBlocProcedure;execute(Lnet/minecraft/world/level/LevelAccessor;DDD)V"))
    private void wnsiege$gateFire(LevelAccessor levelAccessor, double x, double y, double z) {
        // If the module is off, or the accessor is not a Level, no check is made and the procedure
        // runs as before.
        if (WnSiegeConfig.watEnabled() && levelAccessor instanceof Level level) {
            // Rounds each coordinate down, so (10.7, 64.2, -3.5) becomes block (10, 64, -4).
            BlockPos pos = BlockPos.containing(x, y, z);
            if (!WnSiegeDecision.mayAlter(level, pos, ((Projectile) (Object) this).getOwner())) {
                return; // deny: the block-hit procedure is not run
            }
        }
        MagicLaserLorsqueLeProjectileToucheUnBlocProcedure.execute(levelAccessor, x, y, z);
    }
}
