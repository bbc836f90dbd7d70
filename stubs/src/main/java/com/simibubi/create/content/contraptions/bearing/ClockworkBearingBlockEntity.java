// Stand-in for Create's ClockworkBearingBlockEntity: assembling lifts the clock hands off the world,
// or keeps the reason it could not.
package com.simibubi.create.content.contraptions.bearing;

import com.simibubi.create.content.contraptions.AssemblyException;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.Nullable;

public class ClockworkBearingBlockEntity extends BlockEntity {
    private final Direction facing;
    @Nullable
    private ClockworkContraption hourHand;
    @Nullable
    private ClockworkContraption minuteHand;
    @Nullable
    private AssemblyException lastException;

    public ClockworkBearingBlockEntity(BlockPos pos, Direction facing) {
        super(pos);
        this.facing = facing;
    }

    public void assemble() {
        Pair<ClockworkContraption, ClockworkContraption> hands;
        try {
            hands = ClockworkContraption.assembleClockworkAt(level, worldPosition, facing);
        } catch (AssemblyException e) {
            lastException = e;
            return;
        }
        lastException = null;
        if (hands == null) return;
        hourHand = hands.getLeft();
        minuteHand = hands.getRight();
        // Unlike Create, which spawns a contraption entity per hand, this only removes the hands'
        // blocks.
        hourHand.removeBlocksFromWorld(level);
        if (minuteHand != null) minuteHand.removeBlocksFromWorld(level);
    }

    public boolean isRunning() {
        return hourHand != null;
    }

    @Nullable
    public AssemblyException getLastAssemblyException() {
        return lastException;
    }
}
