// Stand-in for Eshan's Missile Mod's incendiary warhead: sets fire over an area around its centre.
package com.eshanb.modularordinancelite.modular.warhead;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.Nullable;

public class IncendiaryWarheadBehaviour {
    private static final int RADIUS = 2;

    public void igniteArea(ServerLevel server, double centerX, double centerY, double centerZ, @Nullable Entity owner) {
        BlockPos center = BlockPos.containing(centerX, centerY, centerZ);
        BlockPos.betweenClosedStream(center.offset(-RADIUS, 0, -RADIUS), center.offset(RADIUS, 0, RADIUS))
                .filter(pos -> server.getBlockState(pos).isAir())
                .forEach(pos -> server.setBlockAndUpdate(pos, Blocks.FIRE.defaultBlockState()));
    }
}
