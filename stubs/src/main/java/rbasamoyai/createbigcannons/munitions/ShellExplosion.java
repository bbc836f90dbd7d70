// Stand-in for Create Big Cannons' ShellExplosion: the explosion of a shell, with the shell as source.
package rbasamoyai.createbigcannons.munitions;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

public class ShellExplosion extends Explosion {
    public ShellExplosion(Level level, Entity source, double x, double y, double z, float radius) {
        super(level, source, x, y, z, radius);
    }
}
