package dev.zendenex.wnsiege.mixin.cbcmoreshells;

import com.cainiao1053.cbcmoreshells.munitions.dual_cannon.normal_incendiary_he_shell.NormalIncendiaryHEShellProjectile;

import dev.zendenex.wnsiege.core.IncendiaryFireContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * CBC More Shells — normal incendiary-HE fire placement.
 *
 * Redirects both block writes in {@code NormalIncendiaryHEShellProjectile#spawnFire}: while an {@link IncendiaryFireContext}
 * window is open, a fire block on a position the window's nation may not alter is not placed, so a
 * spread that reaches over a claim border burns only the side the shell's owner may alter.
 */
@Mixin(NormalIncendiaryHEShellProjectile.class)
public abstract class NormalIncendiaryHEShellSpawnFireFilterMixin {

    /**
     * Static like spawnFire itself. A skipped write reports false, as a write that changed nothing.
     */
    @Redirect(method = "spawnFire",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/world/level/Level;setBlockAndUpdate(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"))
    private static boolean wnsiege$filterFireUpdate(Level level, BlockPos pos, BlockState state) {
        if (IncendiaryFireContext.deniesFire(level, pos, state)) {
            return false;
        }
        return level.setBlockAndUpdate(pos, state);
    }

    @Redirect(method = "spawnFire",
              at = @At(value = "INVOKE",
                       target = "Lnet/minecraft/world/level/Level;setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"))
    private static boolean wnsiege$filterFire(Level level, BlockPos pos, BlockState state, int flags) {
        if (IncendiaryFireContext.deniesFire(level, pos, state)) {
            return false;
        }
        return level.setBlock(pos, state, flags);
    }
}
