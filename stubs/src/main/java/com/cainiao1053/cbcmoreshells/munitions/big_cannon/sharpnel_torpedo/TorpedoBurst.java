// Stand-in for CBC Military Supplement's TorpedoBurst: each sub-projectile hit wears a block down.
package com.cainiao1053.cbcmoreshells.munitions.big_cannon.sharpnel_torpedo;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import rbasamoyai.createbigcannons.CreateBigCannons;

public class TorpedoBurst extends Projectile {
    public static final EntityType<TorpedoBurst> TYPE = new EntityType<>("cbcmoreshells:torpedo_burst");
    private static final float DAMAGE_PER_HIT = 0.5f;

    public TorpedoBurst(Level level) {
        super(TYPE, level);
    }

    public void onSubProjectileHitBlock(BlockPos pos) {
        Level level = level();
        CreateBigCannons.BLOCK_DAMAGE.damageBlock(pos, DAMAGE_PER_HIT, level.getBlockState(pos), level,
                (broken, at) -> broken.destroyBlock(at, false));
    }
}
