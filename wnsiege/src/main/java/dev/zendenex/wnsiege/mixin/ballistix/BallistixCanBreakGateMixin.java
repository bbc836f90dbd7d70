package dev.zendenex.wnsiege.mixin.ballistix;

import ballistix.common.blast.util.Blast;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Ballistix — block break permission.
 *
 * Gates {@code Blast#canBreakBlockState(Level, BlockState, BlockPos, Entity)}: a block the blast's owner may not alter
 * is reported as unbreakable. The owner is forwarded so same-nation fire is allowed.
 */
@Mixin(Blast.class)
public abstract class BallistixCanBreakGateMixin {

    /**
     * The handler is static because the target method is static, so the thrower argument is the
     * only actor it can check.
     */
    @Inject(method = "canBreakBlockState", at = @At("HEAD"), cancellable = true)
    private static void wnsiege$gate(Level level, BlockState blockstate, BlockPos pos, Entity thrower,
                                     CallbackInfoReturnable<Boolean> cir) {
        if (!WnSiegeConfig.ballistixEnabled()) {
            return;
        }
        if (!WnSiegeDecision.mayAlter(level, pos, thrower)) {
            // Forcing false marks the block unbreakable; when permitted, the original check still
            // runs and may refuse on its own grounds.
            cir.setReturnValue(false);
        }
    }
}
