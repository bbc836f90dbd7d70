package dev.zendenex.wnsiege.mixin.cbcmoreshells;

import com.cainiao1053.cbcmoreshells.munitions.big_cannon.shelless_incendiary_he_shell.ShellessIncendiaryHEShellProjectile;
import com.cainiao1053.cbcmoreshells.munitions.dual_cannon.normal_incendiary_he_shell.NormalIncendiaryHEShellProjectile;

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
 * CBC More Shells — incendiary-HE fire on detonation.
 *
 * Redirects the {@code spawnFire} call in {@code detonate} of the Normal/Shelless Incendiary HE shells: the fire is
 * skipped when the shell owner's nation may not alter the position, and otherwise spawned inside an
 * {@link IncendiaryFireContext} carrying the shell's nation.
 */
@Mixin({ShellessIncendiaryHEShellProjectile.class, NormalIncendiaryHEShellProjectile.class})
public abstract class CbcmsIncendiaryDetonateFireMixin {

    // A Redirect replaces the call outright: not invoking spawnFire here is what suppresses the
    // fire.
    @Redirect(method = "detonate",
              at = @At(value = "INVOKE",
                       target = "spawnFire(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/Level;I)V"))
    private void wnsiege$gateSpawnFire(BlockPos pos, Level level, int rand) {
        // Resolved before the config check because the nation is handed to IncendiaryFireContext
        // even when the gate is off.
        UUID actorNation = WnSiegeDecision.nationOfActor(((Projectile) (Object) this).getOwner()).orElse(null);
        // Fire spawns when the gate is disabled or the position is allowed; a null nation goes to
        // mayAlter unchanged.
        if (!WnSiegeConfig.cbcMoreShellsEnabled() || WnSiegeDecision.mayAlter(level, pos, actorNation)) {
            IncendiaryFireContext.begin(level, actorNation);
            try {
                // One handler serves both mixin targets, so the runtime type chooses which class's
                // static spawnFire runs.
                if ((Object) this instanceof ShellessIncendiaryHEShellProjectile) {
                    ShellessIncendiaryHEShellProjectile.spawnFire(pos, level, rand);
                } else {
                    NormalIncendiaryHEShellProjectile.spawnFire(pos, level, rand);
                }
            } finally {
                // Ending in finally means a throw from spawnFire cannot leave this shell's nation
                // attached to later fire.
                IncendiaryFireContext.end();
            }
        }
    }
}
