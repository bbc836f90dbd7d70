// Stand-in for Minecraft's BlockEntity: data attached to one block position in a level.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class BlockEntity {
    @Nullable
    protected Level level;
    protected final BlockPos worldPosition;

    public BlockEntity(BlockPos pos) {
        this.worldPosition = pos;
    }

    @Nullable
    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }
}
