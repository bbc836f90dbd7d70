// Stand-in for Create's moving harvester: harvests the grown crop it passes.
package com.simibubi.create.content.contraptions.actors.harvester;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

public class HarvesterMovementBehaviour {
    public void visitNewPosition(MovementContext context, BlockPos pos) {
        if (context.world.getBlockState(pos).is(Blocks.WHEAT)) context.world.destroyBlock(pos, true);
    }
}
