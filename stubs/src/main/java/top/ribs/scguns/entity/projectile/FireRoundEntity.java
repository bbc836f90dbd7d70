// Stand-in for ScorchedGuns' FireRoundEntity: burns away the sculk around where it lands.
package top.ribs.scguns.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.Nullable;

public class FireRoundEntity extends Projectile {
    public static final EntityType<FireRoundEntity> TYPE = new EntityType<>("scguns:fire_round");

    public FireRoundEntity(Level level) {
        super(TYPE, level);
    }

    @Nullable
    public Entity getShooter() {
        return getOwner();
    }

    public void clearSculkInArea(BlockPos center, int radius) {
        for (BlockPos pos : BlockPos.betweenClosedStream(center.offset(-radius, -radius, -radius), center.offset(radius, radius, radius)).toList()) {
            if (level().getBlockState(pos).is(Blocks.SCULK)) level().destroyBlock(pos, false);
        }
    }
}
