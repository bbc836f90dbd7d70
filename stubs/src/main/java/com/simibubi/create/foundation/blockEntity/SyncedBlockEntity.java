// Stand-in for Create's SyncedBlockEntity: the base of Create's block entities.
package com.simibubi.create.foundation.blockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class SyncedBlockEntity extends BlockEntity {
    public SyncedBlockEntity(BlockPos pos) {
        super(pos);
    }
}
