// Stand-in for CBC Military Supplement's incendiary HE shell: sets fire on each block it passes through.
package com.cainiao1053.cbcmoreshells.munitions.big_cannon.incendiary_he_shell;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;

public class IncendiaryHEShellProjectile extends AbstractCannonProjectile {
    public static final EntityType<IncendiaryHEShellProjectile> TYPE = new EntityType<>("cbcmoreshells:incendiary_he_shell");

    public IncendiaryHEShellProjectile(EntityType<? extends IncendiaryHEShellProjectile> type, Level level) {
        super(type, level);
    }

    /** The shell passes through the hit block and lights the air above it. */
    public void calculateBlockPenetration(BlockPos hit) {
        IncendiaryHEShellProjectile.spawnFire(hit.above(), level(), 1);
    }

    /** Fire at the position, with a block update, and in the air of the ring around it. */
    public static void spawnFire(BlockPos pos, Level level, int radius) {
        if (level.getBlockState(pos).isAir()) level.setBlockAndUpdate(pos, Blocks.FIRE.defaultBlockState());
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                BlockPos ring = pos.offset(dx, 0, dz);
                if (!ring.equals(pos) && level.getBlockState(ring).isAir()) level.setBlock(ring, Blocks.FIRE.defaultBlockState(), 11);
            }
        }
    }
}
