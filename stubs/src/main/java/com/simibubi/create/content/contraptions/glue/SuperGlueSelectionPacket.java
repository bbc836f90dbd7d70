// Stand-in for Create's SuperGlueSelectionPacket: glues the box between from and to.
package com.simibubi.create.content.contraptions.glue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public final class SuperGlueSelectionPacket {
    private final BlockPos from;
    private final BlockPos to;

    public SuperGlueSelectionPacket(BlockPos from, BlockPos to) {
        this.from = from;
        this.to = to;
    }

    public BlockPos from() { return from; }
    public BlockPos to() { return to; }

    public void handle(ServerPlayer player) {
        // No reach, size or glue-item check here, unlike Create's handler.
        player.level().addFreshEntity(new SuperGlueEntity(player.level(), from, to));
    }
}
