// Stand-in for Create's Contraption: the blocks lifted off the world into a moving structure, and
// its shared inventory.
package com.simibubi.create.content.contraptions;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.neoforged.neoforge.items.ItemStackHandler;

public class Contraption {
    public AbstractContraptionEntity entity;
    protected final Map<BlockPos, StructureTemplate.StructureBlockInfo> blocks = new LinkedHashMap<>();
    private final ItemStackHandler inventory = new ItemStackHandler(9);

    public Map<BlockPos, StructureTemplate.StructureBlockInfo> getBlocks() {
        return blocks;
    }

    public ContraptionWorld getContraptionWorld() {
        return new ContraptionWorld(this);
    }

    public ItemStackHandler getSharedInventory() {
        return inventory;
    }

    /**
     * Keys are used as world positions here; Create stores them relative to the anchor and takes
     * an offset.
     */
    public void removeBlocksFromWorld(Level level) {
        blocks.keySet().forEach(pos -> level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3));
    }
}
