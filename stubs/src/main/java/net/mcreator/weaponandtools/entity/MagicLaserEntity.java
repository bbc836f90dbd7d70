// Stand-in for Weapons And Tools' MagicLaserEntity: on a block hit it runs its procedure above it.
package net.mcreator.weaponandtools.entity;

import net.mcreator.weaponandtools.procedures.MagicLaserLorsqueLeProjectileToucheUnBlocProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class MagicLaserEntity extends Projectile {
    public static final EntityType<MagicLaserEntity> TYPE = new EntityType<>("weapon_and_tools_:magic_laser");

    public MagicLaserEntity(Level level) {
        super(TYPE, level);
    }

    public void onHitBlock(BlockPos hit) {
        MagicLaserLorsqueLeProjectileToucheUnBlocProcedure.execute(level(), hit.getX(), hit.getY() + 1, hit.getZ());
    }
}
