// Stand-in for Minecraft's Explosion: explode() lists the non-air blocks within the radius,
// finalizeExplosion destroys whatever is still on that list.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class Explosion {
    private final Level level;
    @Nullable
    private final Entity source;
    private final Vec3 center;
    private final float radius;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius) {
        this.level = level;
        this.source = source;
        this.center = new Vec3(x, y, z);
        this.radius = radius;
    }

    /**
     * Takes each non-air block within the radius of the middle block and hurts no entity;
     * Minecraft casts rays that blast resistance weakens, and damages entities here.
     */
    public void explode() {
        toBlow.clear();
        BlockPos middle = BlockPos.containing(center);
        int reach = (int) Math.ceil(radius);
        BlockPos.betweenClosedStream(middle.offset(-reach, -reach, -reach), middle.offset(reach, reach, reach))
                .filter(pos -> distanceSq(middle, pos) <= radius * radius && !level.getBlockState(pos).isAir())
                .forEach(toBlow::add);
    }

    /**
     * Ignores spawnParticles and plays no sound, unlike Minecraft.
     */
    public void finalizeExplosion(boolean spawnParticles) {
        for (BlockPos pos : toBlow) {
            level.destroyBlock(pos, true, source);
        }
    }

    public List<BlockPos> getToBlow() {
        return toBlow;
    }

    public Vec3 center() {
        return center;
    }

    /** The living entity behind the blast: the source itself, or the owner of a projectile source. */
    @Nullable
    public Entity getIndirectSourceEntity() {
        if (source instanceof LivingEntity) return source;
        if (source instanceof Projectile projectile && projectile.getOwner() instanceof LivingEntity owner) return owner;
        return null;
    }

    private static int distanceSq(BlockPos a, BlockPos b) {
        int dx = a.getX() - b.getX();
        int dy = a.getY() - b.getY();
        int dz = a.getZ() - b.getZ();
        return dx * dx + dy * dy + dz * dz;
    }
}
