package dev.zendenex.wnsiege.mixin.cbc;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rbasamoyai.createbigcannons.CreateBigCannons;

/**
 * CBC — the explosion choke point.
 *
 * Runs inside {@code CreateBigCannons#handleCustomExplosion} just before {@code Explosion#finalizeExplosion} and
 * removes from {@code Explosion#getToBlow()} every position the actor may not alter.
 *
 * The actor nation is resolved from the explosion's indirect source (the munition projectile, whose owner is set by
 * {@code CbcProjectileOwnerMixin}) via {@link WnSiegeDecision#nationOfActor}.
 */
@Mixin(CreateBigCannons.class)
public abstract class CbcExplosionMixin {

    /**
     * Injecting just before finalizeExplosion filters the list after it is built but before any
     * block is destroyed.
     */
    @Inject(method = "handleCustomExplosion", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Explosion;finalizeExplosion(Z)V"))
    private static void wnsiege$filterBlowList(Level level, Explosion explosion, CallbackInfo ci) {
        if (!WnSiegeConfig.cbcEnabled()) {
            return;
        }
        List<BlockPos> toBlow = explosion.getToBlow();
        // An empty list has nothing to filter, so the actor lookup is skipped.
        if (toBlow.isEmpty()) {
            return;
        }
        // Null when there is no indirect source or its owner has no nation; mayAlter then decides
        // for a null actor.
        UUID actorNation = WnSiegeDecision.nationOfActor(explosion.getIndirectSourceEntity()).orElse(null);
        String dim = WnSiegeDecision.dimensionKeyOf(level);
        // The dimension key is computed once outside the lambda; removeIf edits the list getToBlow
        // returns, so removed positions are not blown.
        toBlow.removeIf(pos -> !WnSiegeDecision.mayAlter(dim, pos, actorNation));
    }
}
