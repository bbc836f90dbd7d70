// Stand-in for Just Enough Guns' BulletEntity: a hit sets off explosive ammo blocks, or else the
// round tries to punch through the block.
package ttv.migami.jeg.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import ttv.migami.jeg.gun.BulletPenetrationHelper;
import ttv.migami.jeg.gun.GunStats;

public class BulletEntity extends Projectile {
    public static final EntityType<BulletEntity> TYPE = new EntityType<>("jeg:bullet");

    private final GunStats stats;

    public BulletEntity(Level level, GunStats stats) {
        super(TYPE, level);
        this.stats = stats;
    }

    public void onHitBlock(BlockPos pos) {
        ServerLevel level = (ServerLevel) level();
        BlockState state = level.getBlockState(pos);
        if (!tryDestroyExplosiveAmmoBlock(level, pos, state)) {
            BulletPenetrationHelper.tryDestroyBlock(level, pos, stats);
        }
    }

    private boolean tryDestroyExplosiveAmmoBlock(ServerLevel level, BlockPos blockPos, BlockState blockHit) {
        return blockHit.is(Blocks.TNT) && level.destroyBlock(blockPos, false);
    }
}
