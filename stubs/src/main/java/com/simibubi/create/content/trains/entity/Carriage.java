// Stand-in for Create's Carriage: one carriage of a train.
package com.simibubi.create.content.trains.entity;

import org.jetbrains.annotations.Nullable;

public class Carriage {
    @Nullable
    public Train train;

    public Carriage(@Nullable Train train) {
        this.train = train;
    }
}
