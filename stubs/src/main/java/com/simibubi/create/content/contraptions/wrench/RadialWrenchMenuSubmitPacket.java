// Stand-in for Create's RadialWrenchMenuSubmitPacket: the block state picked in the wrench's radial
// menu replaces the block at blockPos.
package com.simibubi.create.content.contraptions.wrench;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

public final class RadialWrenchMenuSubmitPacket {
    private final BlockPos blockPos;
    private final BlockState newState;

    public RadialWrenchMenuSubmitPacket(BlockPos blockPos, BlockState newState) {
        this.blockPos = blockPos;
        this.newState = newState;
    }

    public BlockPos blockPos() {
        return blockPos;
    }

    public void handle(ServerPlayer player) {
        player.level().setBlockAndUpdate(blockPos, newState);
    }
}
