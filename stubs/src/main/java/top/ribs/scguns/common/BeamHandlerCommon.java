// Stand-in for ScorchedGuns' BeamHandlerCommon: a mining beam wears down the block it is held on
// and breaks it once the progress is full.
package top.ribs.scguns.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BeamHandlerCommon {
    public static class BeamMiningManager {
        private static final Map<BlockPos, Float> PROGRESS = new ConcurrentHashMap<>();

        public static void updateBlockMining(Level level, BlockPos pos, BlockState state, ServerPlayer player, Gun gun) {
            if (PROGRESS.merge(pos, gun.miningSpeed(), Float::sum) < 1f) return;
            PROGRESS.remove(pos);
            level.destroyBlock(pos, true, player);
        }
    }
}
