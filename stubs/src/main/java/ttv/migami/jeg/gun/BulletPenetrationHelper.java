// Stand-in for Just Enough Guns' BulletPenetrationHelper: a penetrating round shatters glass.
package ttv.migami.jeg.gun;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

public final class BulletPenetrationHelper {
    private BulletPenetrationHelper() {}

    public static void tryDestroyBlock(ServerLevel level, BlockPos pos, GunStats stats) {
        if (stats.penetration() > 0 && level.getBlockState(pos).is(Blocks.GLASS)) level.destroyBlock(pos, false);
    }
}
