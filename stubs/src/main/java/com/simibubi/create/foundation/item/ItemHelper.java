// Stand-in for Create's ItemHelper: takes items out of an inventory.
package com.simibubi.create.foundation.item;

import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public final class ItemHelper {
    private ItemHelper() {}

    /** Exactly {@code exactAmount} items from the first matching slot that holds that many, or nothing. */
    public static ItemStack extract(IItemHandler inventory, Predicate<ItemStack> test, int exactAmount, boolean simulate) {
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            ItemStack stack = inventory.getStackInSlot(slot);
            if (test.test(stack) && stack.getCount() >= exactAmount) return inventory.extractItem(slot, exactAmount, simulate);
        }
        return ItemStack.EMPTY;
    }
}
