// Stand-in for Pyrotechnics' grenade block-hit procedure: leaves a fire where the grenade landed.
package net.mcreator.pyrotechnics.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;

public class GrenadeProjectileHitsBlockProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z) {
        world.setBlock(BlockPos.containing(x, y, z), Blocks.FIRE.defaultBlockState(), 3);
    }
}
