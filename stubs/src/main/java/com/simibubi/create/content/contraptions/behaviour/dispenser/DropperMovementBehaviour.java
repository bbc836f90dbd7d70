// Stand-in for Create's moving dropper: places a block from the contraption's inventory into the
// empty position it passes.
package com.simibubi.create.content.contraptions.behaviour.dispenser;

import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class DropperMovementBehaviour {
    public void visitNewPosition(MovementContext context, BlockPos pos) {
        if (!context.world.getBlockState(pos).isAir()) return;
        IItemHandler inventory = context.contraption.getSharedInventory();
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            ItemStack dropped = inventory.extractItem(slot, 1, false);
            if (!dropped.isEmpty()) {
                context.world.setBlockAndUpdate(pos, dropped.getBlock().defaultBlockState());
                return;
            }
        }
    }
}
