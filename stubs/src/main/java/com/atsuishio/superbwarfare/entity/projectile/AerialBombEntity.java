// Stand-in for Superb Warfare's AerialBombEntity: destroys the blocks around whatever it hits.
package com.atsuishio.superbwarfare.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class AerialBombEntity extends Projectile {
    public static final EntityType<AerialBombEntity> TYPE = new EntityType<>("superbwarfare:aerial_bomb");

    public AerialBombEntity(Level level) {
        super(TYPE, level);
    }

    public void onHitEntity(Entity target) {
        BlockPos at = target.blockPosition();
        BlockPos.betweenClosedStream(at.offset(-1, -1, -1), at.offset(1, 1, 1)).forEach(pos -> level().destroyBlock(pos, true));
    }

    public void onHitBlock(BlockPos hit) {
        BlockPos.betweenClosedStream(hit.offset(-1, -1, -1), hit.offset(1, 1, 1)).forEach(pos -> level().destroyBlock(pos, true));
    }
}
