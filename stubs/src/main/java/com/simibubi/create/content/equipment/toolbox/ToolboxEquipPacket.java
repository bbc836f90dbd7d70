// Stand-in for Create's ToolboxEquipPacket: the player takes a toolbox slot's stack into hand.
package com.simibubi.create.content.equipment.toolbox;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public final class ToolboxEquipPacket {
    private final BlockPos toolboxPos;
    private final int slot;

    public ToolboxEquipPacket(BlockPos toolboxPos, int slot) {
        this.toolboxPos = toolboxPos;
        this.slot = slot;
    }

    public BlockPos toolboxPos() {
        return toolboxPos;
    }

    public void handle(ServerPlayer player) {
        // No reach check here, while Create's packet ignores a toolbox beyond the player's range.
        if (player.level().getBlockEntity(toolboxPos) instanceof ToolboxBlockEntity toolbox && player.getMainHandItem().isEmpty()) {
            player.setMainHandItem(toolbox.inventory.extractItem(slot, 64, false));
        }
    }
}
