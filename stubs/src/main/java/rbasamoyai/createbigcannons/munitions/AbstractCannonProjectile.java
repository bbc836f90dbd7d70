// Stand-in for Create Big Cannons' AbstractCannonProjectile: a shell that bursts where it lands.
package rbasamoyai.createbigcannons.munitions;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.CreateBigCannons;

public class AbstractCannonProjectile extends Projectile {
    private static final float BLAST_RADIUS = 1.5f;

    public AbstractCannonProjectile(EntityType<? extends AbstractCannonProjectile> type, Level level) {
        super(type, level);
    }

    /** Bursts in a {@link ShellExplosion} that carries this shell as its source. */
    public void detonate() {
        Vec3 at = position();
        CreateBigCannons.handleCustomExplosion(level(), new ShellExplosion(level(), this, at.x(), at.y(), at.z(), BLAST_RADIUS));
        discard();
    }
}
