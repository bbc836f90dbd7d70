// Stand-in for Create's CarriageContraptionEntity: the moving contraption of a train carriage.
package com.simibubi.create.content.trains.entity;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class CarriageContraptionEntity extends AbstractContraptionEntity {
    @Nullable
    private final Carriage carriage;

    public CarriageContraptionEntity(Level level, Contraption contraption, @Nullable Carriage carriage) {
        super(level, contraption);
        this.carriage = carriage;
    }

    @Nullable
    public Carriage getCarriage() {
        return carriage;
    }
}
