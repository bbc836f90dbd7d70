// Stand-in for Create's ClipboardEditPacket: new clipboard text, for the clipboard placed at
// targetedBlock, or with no target for the one in hand (which the stand-in does not model).
package com.simibubi.create.content.equipment.clipboard;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public final class ClipboardEditPacket {
    @Nullable
    private final BlockPos targetedBlock;
    private final String text;

    public ClipboardEditPacket(@Nullable BlockPos targetedBlock, String text) {
        this.targetedBlock = targetedBlock;
        this.text = text;
    }

    @Nullable
    public BlockPos targetedBlock() {
        return targetedBlock;
    }

    public void handle(ServerPlayer player) {
        if (targetedBlock != null && player.level().getBlockEntity(targetedBlock) instanceof ClipboardBlockEntity clipboard) {
            clipboard.text = text;
        }
    }
}
