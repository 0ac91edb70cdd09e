/*
 * Inventory slot that accepts only water buckets, matched by item id, so the stack's data is
 * ignored.
 */
package cofh.thermalexpansion.factory;

import net.minecraft.server.IInventory;
import net.minecraft.server.Item;
import net.minecraft.server.ItemStack;
import net.minecraft.server.Slot;

public class SlotIceGen extends Slot {

	public SlotIceGen(IInventory iinventory, int i, int j, int k) {

		super(iinventory, i, j, k);
	}

	public boolean isAllowed(ItemStack itemstack) {

		return itemstack.id == Item.WATER_BUCKET.id;
	}

}
