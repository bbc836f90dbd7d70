// Stand-in for Create's ToolboxDisposeAllPacket: the player's held stack goes into the toolbox.
package com.simibubi.create.content.equipment.toolbox;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class ToolboxDisposeAllPacket {
    private final BlockPos toolboxPos;

    public ToolboxDisposeAllPacket(BlockPos toolboxPos) {
        this.toolboxPos = toolboxPos;
    }

    public BlockPos toolboxPos() {
        return toolboxPos;
    }

    public void handle(ServerPlayer player) {
        // Moves only the main-hand stack and has no reach check, while Create's packet checks
        // range and moves all matching inventory items.
        if (!(player.level().getBlockEntity(toolboxPos) instanceof ToolboxBlockEntity toolbox)) return;
        ItemStack held = player.getMainHandItem();
        for (int slot = 0; slot < toolbox.inventory.getSlots() && !held.isEmpty(); slot++) {
            held = toolbox.inventory.insertItem(slot, held, false);
        }
        player.setMainHandItem(held);
    }
}
