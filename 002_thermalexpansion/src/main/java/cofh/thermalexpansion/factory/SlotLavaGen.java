/*
 * Inventory slot that accepts an empty bucket, or any other item whose melt value in the shared
 * RecipeManager list is nonzero; items with a zero melt value are refused.
 */
package cofh.thermalexpansion.factory;

import cofh.thermalexpansion.core.RecipeManager;

import net.minecraft.server.IInventory;
import net.minecraft.server.Item;
import net.minecraft.server.ItemStack;
import net.minecraft.server.Slot;

public class SlotLavaGen extends Slot {

	public SlotLavaGen(IInventory iinventory, int i, int j, int k) {

		super(iinventory, i, j, k);
	}

	public boolean isAllowed(ItemStack itemstack) {

		return (itemstack.id == Item.BUCKET.id) || (RecipeManager.masterList.getMelt(itemstack) != 0);
	}

}
