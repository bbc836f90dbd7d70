// Stand-in for Point Blank's CustomExplosion: gathers the blocks in range into its own toBlow list
// and destroys them.
package com.vicmatskiv.pointblank.explosion;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class CustomExplosion extends Explosion {
    private final ObjectArrayList<BlockPos> toBlow = new ObjectArrayList<>();
    @Nullable
    private Entity source;
    private Level level;

    public CustomExplosion(Level level, @Nullable Entity source, double x, double y, double z, float radius) {
        super(level, source, x, y, z, radius);
        this.level = level;
        this.source = source;
    }

    @Override
    public void explode() {
        super.explode();
        toBlow.addAll(super.getToBlow());
        for (BlockPos pos : toBlow) {
            level.destroyBlock(pos, true, source);
        }
    }
}
