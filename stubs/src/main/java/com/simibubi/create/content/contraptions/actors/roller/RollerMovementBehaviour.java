// Stand-in for Create's moving roller: clears the block in its path and paves the empty position
// below it with a block taken from the contraption's inventory.
package com.simibubi.create.content.contraptions.actors.roller;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.kinetics.base.BlockBreakingMovementBehaviour;
import com.simibubi.create.foundation.item.ItemHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

public class RollerMovementBehaviour extends BlockBreakingMovementBehaviour {
    @Override
    public void destroyBlock(MovementContext context, BlockPos breakingPos) {
        context.world.destroyBlock(breakingPos, false);
    }

    public void tryFill(MovementContext context, BlockPos targetPos) {
        if (!context.world.getBlockState(targetPos).isAir()) return;
        ItemStack paving = ItemHelper.extract(context.contraption.getSharedInventory(), stack -> !stack.isEmpty(), 1, false);
        if (!paving.isEmpty()) context.world.setBlockAndUpdate(targetPos, paving.getBlock().defaultBlockState());
    }
}
