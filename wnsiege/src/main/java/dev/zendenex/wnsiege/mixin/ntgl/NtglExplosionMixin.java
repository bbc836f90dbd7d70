/*
 * Replaces the explode() call in ExplosionUtils.createExplosion with a wrapper. The wrapper first
 * runs explode() unchanged, then removes from its getToBlow() list every position the source's
 * nation may not alter. The removal has to follow explode(), since that call is what fills the
 * list.
 */
package dev.zendenex.wnsiege.mixin.ntgl;

import com.nukateam.ntgl.common.util.world.ExplosionUtils;
import com.nukateam.ntgl.common.util.world.ProjectileExplosion;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Filters NTGL's explosion block list: after {@code explode()} runs
 * unmodified, positions the actor's nation may not alter are dropped.
 */
@Mixin(ExplosionUtils.class)
public abstract class NtglExplosionMixin {

    @Redirect(method = "createExplosion",
            at = @At(value = "INVOKE",
                    target = "Lcom/nukateam/ntgl/common/util/world/ProjectileExplosion;explode()V"))
    private static void wnsiege$explodeAndFilter(ProjectileExplosion explosion) {
        explosion.explode();
        // Skips filtering when the NTGL toggle is off or the explosion marked no blocks.
        if (!WnSiegeConfig.ntglEnabled() || explosion.getToBlow().isEmpty()) {
            return;
        }
        Entity source = explosion.getIndirectSourceEntity();
        if (source == null) {
            return; // no actor to check against; leave the explosion unchanged
        }
        Level level = source.level();
        // An actor with no nation yields null, which is passed to mayAlter as is.
        UUID actorNation = WnSiegeDecision.nationOfActor(source).orElse(null);
        String dim = WnSiegeDecision.dimensionKeyOf(level);
        // The dimension key is computed once, and removeIf edits the explosion's own list in
        // place.
        explosion.getToBlow().removeIf(pos -> !WnSiegeDecision.mayAlter(dim, pos, actorNation));
    }
}
