// Stand-in for Create's ToolboxBlockEntity: a placed toolbox and its slots.
package com.simibubi.create.content.equipment.toolbox;

import com.simibubi.create.foundation.blockEntity.SyncedBlockEntity;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.items.ItemStackHandler;

public class ToolboxBlockEntity extends SyncedBlockEntity {
    public final ItemStackHandler inventory = new ItemStackHandler(8);

    public ToolboxBlockEntity(BlockPos pos) {
        super(pos);
    }
}
