// Stand-in for Create's BlockBreakingKineticBlockEntity: a placed machine that breaks the block at
// breakingPos.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.foundation.blockEntity.SyncedBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockBreakingKineticBlockEntity extends SyncedBlockEntity {
    protected BlockPos breakingPos;

    protected BlockBreakingKineticBlockEntity(BlockPos pos) {
        super(pos);
    }

    public void onBlockBroken(BlockState stateToBreak) {
        level.destroyBlock(breakingPos, true);
    }
}
