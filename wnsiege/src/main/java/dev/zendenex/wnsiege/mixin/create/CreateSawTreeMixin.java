package dev.zendenex.wnsiege.mixin.create;

import com.simibubi.create.content.kinetics.saw.SawBlockEntity;

import dev.zendenex.wnsiege.core.TreeFellingContext;
import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gates placed saws' broken-block handling, acting as the nation owning the saw's chunk, and opens
 * a tree-felling context for that nation around a permitted break.
 */
@Mixin(SawBlockEntity.class)
public abstract class CreateSawTreeMixin {
    /**
     * Head inject. A cancel here also skips the RETURN inject, so begin and end stay paired.
     */
    @Inject(method = "onBlockBroken", at = @At("HEAD"), cancellable = true)
    private void wnsiege$gateTreeFell(BlockState stateToBreak, CallbackInfo ci) {
        if (!WnSiegeConfig.createEnabled()) {
            return;
        }
        BlockEntity self = (BlockEntity) (Object) this;
        Level level = self.getLevel();
        // The block the saw is cutting, read through the accessor mixin on the breaking block
        // entity.
        BlockPos breakingPos =
                ((BlockBreakingKineticBlockEntityAccessor) this).wnsiege$getBreakingPos();
        // With no level or no breaking target, the break passes without the gate and no context
        // opens.
        if (level == null || breakingPos == null) {
            return;
        }
        // The actor is the nation owning the saw's own chunk, not the cut block's chunk. It is
        // null when none owns it.
        UUID actorNation =
                WnSiegeDecision.nationOwningChunk(level, self.getBlockPos()).orElse(null);
        if (!WnSiegeDecision.mayAlter(level, breakingPos, actorNation)) {
            ci.cancel();
            return;
        }
        // Closed by the RETURN inject at whichever return onBlockBroken takes.
        TreeFellingContext.begin(level, actorNation);
    }

    @Inject(method = "onBlockBroken", at = @At("RETURN"))
    private void wnsiege$endTreeFell(BlockState stateToBreak, CallbackInfo ci) {
        TreeFellingContext.end();
    }
}
