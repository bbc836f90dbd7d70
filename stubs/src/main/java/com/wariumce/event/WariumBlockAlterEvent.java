// Stand-in for WariumCE's WariumBlockAlterEvent: posted before each block write of its weapons and
// explosions; cancelling it leaves the block alone.
package com.wariumce.event;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

import org.jetbrains.annotations.Nullable;

public class WariumBlockAlterEvent extends Event implements ICancellableEvent {
    private final LevelAccessor level;
    private final BlockPos pos;
    @Nullable
    private final Entity cause;

    public WariumBlockAlterEvent(LevelAccessor level, BlockPos pos, @Nullable Entity cause) {
        this.level = level;
        this.pos = pos;
        this.cause = cause;
    }

    public LevelAccessor getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    @Nullable public Entity getCause() { return cause; }
}
