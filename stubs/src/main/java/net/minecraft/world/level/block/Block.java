// Stand-in for Minecraft's Block: a block type with an id and whether it has a collision shape.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String id;
    private final boolean hasCollision;
    private final BlockState defaultState;

    public Block(String id, boolean hasCollision) {
        this.id = id;
        this.hasCollision = hasCollision;
        this.defaultState = new BlockState(this);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public boolean hasCollision() {
        return hasCollision;
    }

    @Override
    public String toString() {
        return id;
    }
}
