// Stand-in for Create's ContraptionWorld: the contraption's own blocks, readable as a world.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ContraptionWorld implements BlockGetter {
    private final Contraption contraption;

    public ContraptionWorld(Contraption contraption) {
        this.contraption = contraption;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        var info = contraption.getBlocks().get(pos);
        return info == null ? Blocks.AIR.defaultBlockState() : info.state();
    }
}
