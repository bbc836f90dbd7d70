// Stand-in for Create's BlockBreakingMovementBehaviour: a moving actor (drill, saw) breaks the block
// in its way, then reacts to the break.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockBreakingMovementBehaviour {
    public void destroyBlock(MovementContext context, BlockPos breakingPos) {
        BlockState broken = context.world.getBlockState(breakingPos);
        if (context.world.destroyBlock(breakingPos, true)) onBlockBroken(context, breakingPos, broken);
    }

    public void onBlockBroken(MovementContext context, BlockPos pos, BlockState brokenState) {
    }
}
