/*
 * Inventory slot for the flux input that accepts only sand; each check builds a fresh sand stack
 * just to read its item id.
 */
package cofh.thermalexpansion.factory;

import net.minecraft.server.Block;
import net.minecraft.server.IInventory;
import net.minecraft.server.ItemStack;
import net.minecraft.server.Slot;

public class SlotSmelterFlux extends Slot {

	public SlotSmelterFlux(IInventory iinventory, int i, int j, int k) {

		super(iinventory, i, j, k);
	}

	public boolean isAllowed(ItemStack itemstack) {

		ItemStack validSmelterFlux = new ItemStack(Block.SAND);
		return itemstack.id == validSmelterFlux.id;
	}

}
