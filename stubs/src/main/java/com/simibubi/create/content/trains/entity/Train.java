// Stand-in for Create's Train: the train and the player who owns it.
package com.simibubi.create.content.trains.entity;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public class Train {
    @Nullable
    public UUID owner;

    public Train(@Nullable UUID owner) {
        this.owner = owner;
    }
}
