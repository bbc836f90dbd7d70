// Stand-in for Weapons And Tools' magic-laser block-hit procedure: sets fire at the given point.
package net.mcreator.weaponandtools.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;

public class MagicLaserLorsqueLeProjectileToucheUnBlocProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z) {
        world.setBlock(BlockPos.containing(x, y, z), Blocks.FIRE.defaultBlockState(), 3);
    }
}
