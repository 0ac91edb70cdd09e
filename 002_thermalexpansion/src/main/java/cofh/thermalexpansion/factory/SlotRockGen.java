/*
 * Inventory slot that accepts only lava buckets and water buckets, compared by item id, and
 * refuses every other item, including an empty bucket.
 */
package cofh.thermalexpansion.factory;

import net.minecraft.server.IInventory;
import net.minecraft.server.Item;
import net.minecraft.server.ItemStack;
import net.minecraft.server.Slot;

public class SlotRockGen extends Slot {

	public SlotRockGen(IInventory iinventory, int i, int j, int k) {

		super(iinventory, i, j, k);
	}

	public boolean isAllowed(ItemStack itemstack) {

		return (itemstack.id == Item.LAVA_BUCKET.id) || (itemstack.id == Item.WATER_BUCKET.id);
	}

}
