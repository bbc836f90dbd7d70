// Stand-in for Create's contraption entity: a moving contraption, optionally driven by a player.
package com.simibubi.create.content.contraptions;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class AbstractContraptionEntity extends Entity {
    public static final EntityType<AbstractContraptionEntity> TYPE = new EntityType<>("create:contraption");

    protected final Contraption contraption;
    @Nullable
    private UUID controllingPlayer;

    public AbstractContraptionEntity(Level level, Contraption contraption) {
        super(TYPE, level);
        this.contraption = contraption;
        contraption.entity = this;
    }

    public Contraption getContraption() {
        return contraption;
    }

    public Optional<UUID> getControllingPlayer() {
        return Optional.ofNullable(controllingPlayer);
    }

    public void setControllingPlayer(@Nullable UUID player) {
        controllingPlayer = player;
    }
}
