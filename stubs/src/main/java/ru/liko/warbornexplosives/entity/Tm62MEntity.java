// Stand-in for WarBorn Explosives' TM-62M mine: detonating it destroys the blocks around it.
package ru.liko.warbornexplosives.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Tm62MEntity extends Entity implements OwnableEntity {
    public static final EntityType<Tm62MEntity> TYPE = new EntityType<>("warbornexplosives:tm_62m");

    @Nullable
    private final LivingEntity owner;

    public Tm62MEntity(Level level, @Nullable LivingEntity owner) {
        super(TYPE, level);
        this.owner = owner;
    }

    @Override
    @Nullable
    public LivingEntity getOwner() {
        return owner;
    }

    public void detonate() {
        BlockPos at = blockPosition();
        BlockPos.betweenClosedStream(at.offset(-1, -1, -1), at.offset(1, 0, 1)).forEach(pos -> level().destroyBlock(pos, true));
        discard();
    }
}
