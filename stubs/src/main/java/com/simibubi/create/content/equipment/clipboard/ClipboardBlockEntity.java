// Stand-in for Create's ClipboardBlockEntity: a placed clipboard and its text.
package com.simibubi.create.content.equipment.clipboard;

import com.simibubi.create.foundation.blockEntity.SyncedBlockEntity;

import net.minecraft.core.BlockPos;

public class ClipboardBlockEntity extends SyncedBlockEntity {
    public String text = "";

    public ClipboardBlockEntity(BlockPos pos) {
        super(pos);
    }
}
