// Stand-in for Create's MovementContext: the world and contraption a moving actor works in.
package com.simibubi.create.content.contraptions.behaviour;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.world.level.Level;

public class MovementContext {
    public final Level world;
    public final Contraption contraption;

    public MovementContext(Level world, Contraption contraption) {
        this.world = world;
        this.contraption = contraption;
    }
}
