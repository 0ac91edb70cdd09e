package cofh.thermalexpansion.core;

import net.minecraft.server.IInventory;
import net.minecraft.server.ItemStack;
import net.minecraft.server.Slot;

/**
 * The energy slot of a machine GUI. No machine draws power from an item, so nothing goes in.
 */
public class SlotEnergy extends Slot {

	public SlotEnergy(IInventory iinventory, int i, int j, int k) {

		super(iinventory, i, j, k);
	}

	public boolean isAllowed(ItemStack itemstack) {

		return false;
	}

}
