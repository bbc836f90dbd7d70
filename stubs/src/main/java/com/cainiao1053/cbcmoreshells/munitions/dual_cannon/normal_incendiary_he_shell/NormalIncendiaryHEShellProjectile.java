// Stand-in for CBC Military Supplement's dual-cannon incendiary HE shell: sets fire where it bursts.
package com.cainiao1053.cbcmoreshells.munitions.dual_cannon.normal_incendiary_he_shell;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;

public class NormalIncendiaryHEShellProjectile extends AbstractCannonProjectile {
    public static final EntityType<NormalIncendiaryHEShellProjectile> TYPE = new EntityType<>("cbcmoreshells:normal_incendiary_he_shell");

    public NormalIncendiaryHEShellProjectile(EntityType<? extends NormalIncendiaryHEShellProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    public void detonate() {
        spawnFire(blockPosition(), level(), 1);
        discard();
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
