// Stand-in for NeoForge's ItemStackHandler: an IItemHandler backed by an array of stacks.
package net.neoforged.neoforge.items;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    private final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
    }

    @Override
    public int getSlots() {
        return stacks.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack stack = stacks[slot];
        if (stack.isEmpty()) return ItemStack.EMPTY;
        int taken = Math.min(amount, stack.getCount());
        if (!simulate) stacks[slot] = stack.copyWithCount(stack.getCount() - taken);
        return stack.copyWithCount(taken);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // Any occupied slot refuses the whole stack; NeoForge's handler tops up a matching stack
        // to its limit and returns the rest.
        if (!stacks[slot].isEmpty()) return stack;
        if (!simulate) stacks[slot] = stack;
        return ItemStack.EMPTY;
    }
}
