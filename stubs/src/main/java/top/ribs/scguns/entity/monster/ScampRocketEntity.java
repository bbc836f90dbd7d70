// Stand-in for ScorchedGuns' ScampRocketEntity: shatters the glass around it.
package top.ribs.scguns.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class ScampRocketEntity extends Projectile {
    public static final EntityType<ScampRocketEntity> TYPE = new EntityType<>("scguns:scamp_rocket");

    public ScampRocketEntity(Level level) {
        super(TYPE, level);
    }

    public void destroyBreakableBlocks() {
        BlockPos at = blockPosition();
        for (BlockPos pos : BlockPos.betweenClosedStream(at.offset(-1, -1, -1), at.offset(1, 1, 1)).toList()) {
            if (level().getBlockState(pos).is(Blocks.GLASS)) level().destroyBlock(pos, true);
        }
    }
}
