// Stand-in for Eshan's Missile Mod's incendiary bomblet: sets a patch of fire where it lands.
package com.eshanb.modularordinancelite.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class IncendiaryBombletEntity extends Projectile {
    public static final EntityType<IncendiaryBombletEntity> TYPE = new EntityType<>("modularordinancelite:incendiary_bomblet");

    public IncendiaryBombletEntity(Level level) {
        super(TYPE, level);
    }

    public void ignitePatch(ServerLevel server, double centerX, double centerY, double centerZ) {
        BlockPos center = BlockPos.containing(centerX, centerY, centerZ);
        BlockPos.betweenClosedStream(center.offset(-1, 0, -1), center.offset(1, 0, 1))
                .filter(pos -> server.getBlockState(pos).isAir())
                .forEach(pos -> server.setBlockAndUpdate(pos, Blocks.FIRE.defaultBlockState()));
    }
}
