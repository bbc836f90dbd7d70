// Stand-in for Create Big Cannons' PitchOrientedContraptionEntity: a mounted cannon that a passenger
// controls and that fires shells at the block it is aimed at.
package rbasamoyai.createbigcannons.cannon_control.contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;

public class PitchOrientedContraptionEntity extends Entity {
    public static final EntityType<PitchOrientedContraptionEntity> TYPE = new EntityType<>("createbigcannons:pitch_contraption");
    public static final EntityType<AbstractCannonProjectile> SHELL = new EntityType<>("createbigcannons:he_shell");

    @Nullable
    private LivingEntity controllingPassenger;
    @Nullable
    private BlockPos target;

    public PitchOrientedContraptionEntity(Level level) {
        super(TYPE, level);
    }

    @Nullable
    public LivingEntity getControllingPassenger() {
        return controllingPassenger;
    }

    public void setControllingPassenger(@Nullable LivingEntity passenger) {
        controllingPassenger = passenger;
    }

    public void aimAt(BlockPos target) {
        this.target = target;
    }

    /** Fires one shell, which flies to the aimed-at block and bursts there. */
    public void tryFiringShot() {
        // A cannon that has not been aimed cannot fire.
        if (target == null) return;
        AbstractCannonProjectile shell = new AbstractCannonProjectile(SHELL, level());
        shell.setPos(target.getX() + 0.5, target.getY() + 0.5, target.getZ() + 0.5);
        level().addFreshEntity(shell);
        shell.detonate();
    }
}
