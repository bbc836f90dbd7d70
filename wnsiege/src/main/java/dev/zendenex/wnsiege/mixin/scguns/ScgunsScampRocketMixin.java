package dev.zendenex.wnsiege.mixin.scguns;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import top.ribs.scguns.entity.monster.ScampRocketEntity;

/**
 * Gates the SCGuns scamp rocket's block destruction: each {@code Level.destroyBlock} call inside
 * {@code destroyBreakableBlocks} only runs if {@link WnSiegeDecision#mayAlter} allows the rocket's
 * owner to alter that position.
 */
@Mixin(ScampRocketEntity.class)
public abstract class ScgunsScampRocketMixin {

    @Redirect(
            method = "destroyBreakableBlocks",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;destroyBlock(Lnet/minecraft/core/BlockPos;Z)Z"))
    private boolean wnsiege$gate(Level level, BlockPos pos, boolean dropBlock) {
        // With the feature off the call runs unchanged.
        if (WnSiegeConfig.scgunsEnabled()) {
            ScampRocketEntity self = (ScampRocketEntity) (Object) this;
            // Returning false reports that nothing was destroyed; each other breakable block is
            // still checked on its own.
            if (!WnSiegeDecision.mayAlter(level, pos, self.getOwner())) return false;
        }
        return level.destroyBlock(pos, dropBlock);
    }
}
