// Stand-in for Superb Warfare's TM-62 mine: what touches it sets it off, breaking the blocks around it.
package com.atsuishio.superbwarfare.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Tm62Entity extends Entity implements OwnableEntity {
    public static final EntityType<Tm62Entity> TYPE = new EntityType<>("superbwarfare:tm_62");

    @Nullable
    private final LivingEntity owner;

    public Tm62Entity(Level level, @Nullable LivingEntity owner) {
        super(TYPE, level);
        this.owner = owner;
    }

    @Override
    @Nullable
    public LivingEntity getOwner() {
        return owner;
    }

    public void touchEntity(Entity entity) {
        BlockPos at = blockPosition();
        for (BlockPos pos : BlockPos.betweenClosedStream(at.offset(-1, -1, -1), at.offset(1, 0, 1)).toList()) {
            level().destroyBlock(pos, true);
        }
        discard();
    }
}
