// Stand-in for NeoForge's IItemHandler: an inventory of item slots.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Takes up to {@code amount} from the slot; with {@code simulate} the slot is left as it was. */
    ItemStack extractItem(int slot, int amount, boolean simulate);

    /** Puts the stack into the slot when it is empty; returns what did not fit. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);
}
