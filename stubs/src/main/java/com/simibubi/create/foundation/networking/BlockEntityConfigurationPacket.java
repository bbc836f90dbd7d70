// Stand-in for Create's BlockEntityConfigurationPacket: a client's new settings for the block entity
// at a position; each concrete packet applies its own settings.
package com.simibubi.create.foundation.networking;

import com.simibubi.create.foundation.blockEntity.SyncedBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public abstract class BlockEntityConfigurationPacket<BE extends SyncedBlockEntity> {
    protected final BlockPos pos;

    protected BlockEntityConfigurationPacket(BlockPos pos) {
        this.pos = pos;
    }

    @SuppressWarnings("unchecked")
    public void handle(ServerPlayer player) {
        if (player.level().getBlockEntity(pos) instanceof SyncedBlockEntity blockEntity) applySettings(player, (BE) blockEntity);
    }

    protected abstract void applySettings(ServerPlayer player, BE blockEntity);
}
