/*
 * Redirects the igniteNearby call inside MolotovCocktailEntity.explode so fire is placed only when
 * the Molotov's owner may alter the block at the explosion centre. The check is made once, at the
 * centre, for the whole radius.
 */
package dev.zendenex.wnsiege.mixin.jeg;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import ttv.migami.jeg.entity.MolotovCocktailEntity;

/** Gates JEG's Molotov block ignition by claim. */
@Mixin(MolotovCocktailEntity.class)
public abstract class JegMolotovFireMixin {

    /**
     * Shadow of the private static helper so the redirect can call it; Mixin binds it to the real
     * method.
     */
    @Shadow
    private static void igniteNearby(ServerLevel level, BlockPos center, int radius) {
        throw new AssertionError();
    }

    @Redirect(method = "explode",
            at = @At(value = "INVOKE",
                    target = "Lttv/migami/jeg/entity/MolotovCocktailEntity;igniteNearby(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;I)V"))
    private void wnsiege$gateFire(ServerLevel level, BlockPos center, int radius) {
        // When the JEG toggle is on and the centre check fails, nothing in the radius is ignited.
        // With the toggle off, the original call runs unchanged.
        if (WnSiegeConfig.jegEnabled()
                && !WnSiegeDecision.mayAlter(level, center, ((MolotovCocktailEntity) (Object) this).getOwner())) {
            return;
        }
        igniteNearby(level, center, radius);
    }
}
