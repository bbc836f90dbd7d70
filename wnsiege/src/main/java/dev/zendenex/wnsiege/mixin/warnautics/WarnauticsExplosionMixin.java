/*
 * Lets the bomb's shell explosion run as usual, then, with the Warnautics gate enabled, prunes its
 * list of blocks to destroy to positions its source's nation may alter.
 */
package dev.zendenex.wnsiege.mixin.warnautics;

import com.cbc_more_content.bomb.BombSize;
import com.cbc_more_content.effects.BombBurstBudget;
import com.cbc_more_content.effects.BombExplosionHandler;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import rbasamoyai.createbigcannons.munitions.ShellExplosion;

/**
 * Filters bomb terrain damage: wraps the {@link ShellExplosion#explode()} call inside the bomb
 * detonation lambda and, once the explosion has computed its blocks to blow, drops every position
 * the actor's nation may not alter.
 */
@Mixin(BombExplosionHandler.class)
public abstract class WarnauticsExplosionMixin {

    /**
     * The first parameter receives the explode() target; Mixin appends the lambda's own arguments
     * after it, so the rest must match that synthetic method's signature.
     */
    @Redirect(
            method = "lambda$detonateInternal$1",
            at = @At(value = "INVOKE",
                    target = "Lrbasamoyai/createbigcannons/munitions/ShellExplosion;explode()V"))
    private static void wnsiege$explodeAndFilter(ShellExplosion explosion, ShellExplosion capturedExplosion,
            ServerLevel level, DamageSource damageSource, Vec3 pos, float entityPower,
            BombSize size, BombBurstBudget.Snapshot budget, boolean capToBlow) {
        explosion.explode();
        // explode() has already run, so turning the gate off leaves bomb behaviour unchanged.
        if (!WnSiegeConfig.warnauticsEnabled()) return;

        if (explosion.getToBlow().isEmpty()) return;
        // A missing source entity or nation yields null, passed to mayAlter unchanged.
        UUID actorNation = WnSiegeDecision.nationOfActor(explosion.getIndirectSourceEntity()).orElse(null);
        // The dimension key is computed once and reused for every tested position.
        String dim = WnSiegeDecision.dimensionKeyOf(level);
        explosion.getToBlow().removeIf(p -> !WnSiegeDecision.mayAlter(dim, p, actorNation));
    }
}
