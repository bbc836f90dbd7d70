package dev.zendenex.wnsiege.mixin.create;

import com.simibubi.create.content.kinetics.base.BlockBreakingKineticBlockEntity;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the {@code breakingPos} field on Create's block-breaking block entities. */
@Mixin(BlockBreakingKineticBlockEntity.class)
public interface BlockBreakingKineticBlockEntityAccessor {
    /**
     * Read by the saw block-entity mixin, which leaves a break ungated when this position is null.
     */
    @Accessor("breakingPos")
    BlockPos wnsiege$getBreakingPos();
}
