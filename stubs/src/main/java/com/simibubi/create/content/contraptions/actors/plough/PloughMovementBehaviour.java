// Stand-in for Create's moving plough: tills the dirt it passes into farmland.
package com.simibubi.create.content.contraptions.actors.plough;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

public class PloughMovementBehaviour {
    public void visitNewPosition(MovementContext context, BlockPos pos) {
        if (context.world.getBlockState(pos).is(Blocks.DIRT)) context.world.setBlockAndUpdate(pos, Blocks.FARMLAND.defaultBlockState());
    }
}
