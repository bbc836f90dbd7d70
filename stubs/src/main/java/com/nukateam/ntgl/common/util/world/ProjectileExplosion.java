// Stand-in for NTGL's ProjectileExplosion: the explosion of a gun's explosive round.
package com.nukateam.ntgl.common.util.world;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

public class ProjectileExplosion extends Explosion {
    public ProjectileExplosion(Level level, Entity source, double x, double y, double z, float radius) {
        super(level, source, x, y, z, radius);
    }
}
