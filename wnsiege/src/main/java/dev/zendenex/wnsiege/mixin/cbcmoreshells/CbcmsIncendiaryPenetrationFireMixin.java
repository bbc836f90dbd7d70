package dev.zendenex.wnsiege.mixin.cbcmoreshells;

import com.cainiao1053.cbcmoreshells.munitions.big_cannon.incendiary_he_shell.IncendiaryHEShellProjectile;

import dev.zendenex.wnsiege.core.IncendiaryFireContext;
import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * CBC More Shells — incendiary-HE fire on shell <em>penetration</em>.
 *
 * Redirects the {@code spawnFire} call in {@code IncendiaryHEShellProjectile#calculateBlockPenetration}, with the same
 * gate as {@link CbcmsIncendiaryDetonateFireMixin}: skipped when the owner's nation may not alter the position,
 * otherwise run inside an {@link IncendiaryFireContext}.
 */
@Mixin(IncendiaryHEShellProjectile.class)
public abstract class CbcmsIncendiaryPenetrationFireMixin {

    /**
     * The redirect replaces only this one spawnFire call inside calculateBlockPenetration; not
     * calling it suppresses the fire.
     */
    @Redirect(method = "calculateBlockPenetration",
              at = @At(value = "INVOKE",
                       target = "Lcom/cainiao1053/cbcmoreshells/munitions/big_cannon/incendiary_he_shell/IncendiaryHEShellProjectile;spawnFire(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/Level;I)V"))
    private void wnsiege$gateSpawnFire(BlockPos pos, Level level, int rand) {
        // Null when there is no owner or the owner has no nation; still passed to the context when
        // the gate is off.
        UUID actorNation = WnSiegeDecision.nationOfActor(((Projectile) (Object) this).getOwner()).orElse(null);
        if (!WnSiegeConfig.cbcMoreShellsEnabled() || WnSiegeDecision.mayAlter(level, pos, actorNation)) {
            IncendiaryFireContext.begin(level, actorNation);
            try {
                // There is a single target class here, so its static spawnFire is called directly.
                IncendiaryHEShellProjectile.spawnFire(pos, level, rand);
            } finally {
                // Closed in finally so a throw inside spawnFire cannot leave the context open.
                IncendiaryFireContext.end();
            }
        }
    }
}
