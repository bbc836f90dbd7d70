// Stand-in for Create's SuperGlueEntity: glue spanning the box between two corners.
package com.simibubi.create.content.contraptions.glue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SuperGlueEntity extends Entity {
    public static final EntityType<SuperGlueEntity> TYPE = new EntityType<>("create:super_glue");

    public SuperGlueEntity(Level level, BlockPos from, BlockPos to) {
        super(TYPE, level);
        // Keeps only the min corner, where Create's glue spans the whole box.
        setPos(Math.min(from.getX(), to.getX()), Math.min(from.getY(), to.getY()), Math.min(from.getZ(), to.getZ()));
    }
}
