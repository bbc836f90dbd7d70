package dev.zendenex.wnsiege.mixin.sbw;

import com.atsuishio.superbwarfare.entity.projectile.Tm62Entity;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Gates SBW's TM-62 landmine block destruction: each {@code Level.destroyBlock} call inside
 * {@code touchEntity} only runs if {@link WnSiegeDecision#mayAlter} allows the mine's owner to alter
 * that position.
 */
@Mixin(Tm62Entity.class)
public abstract class SbwTm62Mixin {

    @Redirect(
            method = "touchEntity",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;destroyBlock(Lnet/minecraft/core/BlockPos;Z)Z"))
    private boolean wnsiege$gateDestroy(Level level, BlockPos pos, boolean dropBlock) {
        // With the feature off the call runs unchanged.
        if (!WnSiegeConfig.sbwEnabled()) return level.destroyBlock(pos, dropBlock);
        // Returning false reports to touchEntity that nothing was destroyed, as destroyBlock does
        // on a failed break.
        if (!WnSiegeDecision.mayAlter(level, pos, ((OwnableEntity) this).getOwner())) return false;
        return level.destroyBlock(pos, dropBlock);
    }
}
