// Stand-in for Create Big Cannons' cannon-welder packet: welds the cannon blocks at its two ends.
package rbasamoyai.createbigcannons.network;

import java.util.concurrent.Executor;

import net.minecraft.core.BlockPos;
import net.minecraft.network.PacketListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public final class ServerboundUseWelderPacket {
    public static final Block WELDED_CANNON_BLOCK = new Block("createbigcannons:welded_cannon_block", true);

    private final BlockPos from;
    private final BlockPos to;

    public ServerboundUseWelderPacket(BlockPos from, BlockPos to) {
        this.from = from;
        this.to = to;
    }

    public BlockPos from() { return from; }
    public BlockPos to() { return to; }

    public void handle(Executor executor, PacketListener listener, Player player) {
        executor.execute(() -> {
            Level level = player.level();
            level.setBlockAndUpdate(from, WELDED_CANNON_BLOCK.defaultBlockState());
            level.setBlockAndUpdate(to, WELDED_CANNON_BLOCK.defaultBlockState());
        });
    }
}
