// Stand-in for Superb Warfare's MelonBombEntity: destroys the blocks around whatever it hits.
package com.atsuishio.superbwarfare.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class MelonBombEntity extends Projectile {
    public static final EntityType<MelonBombEntity> TYPE = new EntityType<>("superbwarfare:melon_bomb");

    public MelonBombEntity(Level level) {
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
