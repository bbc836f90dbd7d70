// Stand-in for Ballistix's rejuvenation blast: regrows wheat on the bare farmland around its centre.
package ballistix.common.blast.tier3;

import ballistix.common.blast.util.Blast;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.Nullable;

public class BlastRejuvination extends Blast {
    private static final int RADIUS = 2;

    public BlastRejuvination(Level world, BlockPos position, @Nullable Entity owner) {
        super(world, position, owner);
    }

    @Override
    public boolean doExplode(int callCount) {
        BlockPos.betweenClosedStream(position.offset(-RADIUS, -RADIUS, -RADIUS), position.offset(RADIUS, RADIUS, RADIUS))
                .filter(pos -> world.getBlockState(pos).is(Blocks.FARMLAND) && world.getBlockState(pos.above()).isAir())
                .forEach(pos -> world.setBlockAndUpdate(pos.above(), Blocks.WHEAT.defaultBlockState()));
        return true;
    }
}
