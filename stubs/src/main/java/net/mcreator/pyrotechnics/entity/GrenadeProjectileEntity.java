// Stand-in for Pyrotechnics' GrenadeProjectileEntity: on a block hit it runs its procedure above it.
package net.mcreator.pyrotechnics.entity;

import net.mcreator.pyrotechnics.procedures.GrenadeProjectileHitsBlockProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class GrenadeProjectileEntity extends Projectile {
    public static final EntityType<GrenadeProjectileEntity> TYPE = new EntityType<>("pyrotechnics:grenade_projectile");

    public GrenadeProjectileEntity(Level level) {
        super(TYPE, level);
    }

    public void onHitBlock(BlockPos hit) {
        GrenadeProjectileHitsBlockProcedure.execute(level(), hit.getX(), hit.getY() + 1, hit.getZ());
    }
}
