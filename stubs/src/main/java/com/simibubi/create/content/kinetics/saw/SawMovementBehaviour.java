// Stand-in for Create's SawMovementBehaviour: a moving saw that cut a log fells the rest of its tree.
package com.simibubi.create.content.kinetics.saw;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.kinetics.base.BlockBreakingMovementBehaviour;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SawMovementBehaviour extends BlockBreakingMovementBehaviour {
    @Override
    public void onBlockBroken(MovementContext context, BlockPos pos, BlockState brokenState) {
        TreeCutter.findTree(context.world, pos, brokenState).destroyBlocks(context.world);
    }
}
