// Stand-in for Minecraft's ItemStack: a count of one block's item.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Blocks.AIR, 0);

    private final Block block;
    private int count;

    public ItemStack(Block block, int count) {
        this.block = block;
        this.count = count;
    }

    public boolean isEmpty() { return count <= 0 || block == Blocks.AIR; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public Block getBlock() { return block; }
    public boolean is(Block other) { return !isEmpty() && block == other; }

    public ItemStack copyWithCount(int newCount) {
        return new ItemStack(block, newCount);
    }

    /** Takes up to {@code amount} off this stack into a new one. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        count -= taken;
        return copyWithCount(taken);
    }
}
