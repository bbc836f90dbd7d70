// Stand-in for NTGL's ExplosionUtils: lists the blocks an explosive round reaches, then destroys them.
package com.nukateam.ntgl.common.util.world;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class ExplosionUtils {
    private ExplosionUtils() {}

    public static void createExplosion(Level level, Entity source, Vec3 center, float radius) {
        ProjectileExplosion explosion = new ProjectileExplosion(level, source, center.x(), center.y(), center.z(), radius);
        explosion.explode();
        explosion.finalizeExplosion(true);
    }
}
