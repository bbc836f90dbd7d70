// Stand-in for Create's SawBlockEntity: a placed saw fells the whole tree of a log it cuts.
package com.simibubi.create.content.kinetics.saw;

import com.simibubi.create.content.kinetics.base.BlockBreakingKineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class SawBlockEntity extends BlockBreakingKineticBlockEntity {
    public SawBlockEntity(BlockPos pos, Direction facing) {
        super(pos);
        breakingPos = pos.relative(facing, 1);
    }

    @Override
    public void onBlockBroken(BlockState stateToBreak) {
        // Only an oak log fells a tree here, while Create's saw fells other wood types too.
        if (stateToBreak.is(Blocks.OAK_LOG)) {
            TreeCutter.findTree(level, breakingPos, stateToBreak).destroyBlocks(level);
            return;
        }
        super.onBlockBroken(stateToBreak);
    }
}
