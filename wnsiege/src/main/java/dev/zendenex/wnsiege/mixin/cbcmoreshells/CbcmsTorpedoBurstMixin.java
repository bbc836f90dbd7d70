package dev.zendenex.wnsiege.mixin.cbcmoreshells;

import com.cainiao1053.cbcmoreshells.munitions.big_cannon.sharpnel_torpedo.TorpedoBurst;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import rbasamoyai.createbigcannons.base.PartialBlockDamageManager;

/**
 * CBC More Shells — torpedo sub-projectile block breaking.
 *
 * Redirects the {@code PartialBlockDamageManager#damageBlock} call in {@code TorpedoBurst#onSubProjectileHitBlock}:
 * when the sub-projectile's owner may not alter the position, the hit is dropped and reported as not breaking the block.
 */
@Mixin(TorpedoBurst.class)
public abstract class CbcmsTorpedoBurstMixin {

    /**
     * Only the damageBlock call is replaced; the rest of onSubProjectileHitBlock still runs for a
     * denied hit.
     */
    @Redirect(method = "onSubProjectileHitBlock",
              at = @At(value = "INVOKE",
                       target = "Lrbasamoyai/createbigcannons/base/PartialBlockDamageManager;damageBlock(Lnet/minecraft/core/BlockPos;FLnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/Level;Ljava/util/function/BiConsumer;)Z"))
    private boolean wnsiege$gateDamageBlock(PartialBlockDamageManager manager, BlockPos pos, float added,
                                            BlockState state, Level level, BiConsumer<Level, BlockPos> whenBroken) {
        // The owner entity is passed as-is for mayAlter to resolve; a sub-projectile without an
        // owner is checked with null.
        if (WnSiegeConfig.cbcMoreShellsEnabled()
                && !WnSiegeDecision.mayAlter(level, pos, ((Projectile) (Object) this).getOwner())) {
            return false; // drop the damage → block's progress never advances past this hit
        }
        // Allowed, or gate off: the original call runs unchanged, with its whenBroken callback and
        // its own return value.
        return manager.damageBlock(pos, added, state, level, whenBroken);
    }
}
