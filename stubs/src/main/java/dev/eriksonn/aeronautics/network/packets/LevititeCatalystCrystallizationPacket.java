// Stand-in for Create Aeronautics' levitite packet: crystallizes the catalyst at pos into levitite.
package dev.eriksonn.aeronautics.network.packets;

import foundry.veil.api.network.handler.ServerPacketContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

public final class LevititeCatalystCrystallizationPacket {
    public static final Block LEVITITE = new Block("aeronautics:levitite", true);

    private final BlockPos pos;

    public LevititeCatalystCrystallizationPacket(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos pos() {
        return pos;
    }

    public void handle(ServerPacketContext context) {
        context.level().setBlockAndUpdate(pos, LEVITITE.defaultBlockState());
    }
}
