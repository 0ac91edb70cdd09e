package cofh.thermalexpansion.core;

import net.minecraft.server.IInventory;
import net.minecraft.server.ItemStack;
import net.minecraft.server.Slot;

/**
 * A machine output: items can be taken out, nothing can be put in.
 */
public class SlotOutput extends Slot {

	public SlotOutput(IInventory iinventory, int i, int j, int k) {

		super(iinventory, i, j, k);
	}

	public boolean isAllowed(ItemStack itemstack) {

		return false;
	}

}
