/*
 * Inventory slot that is the complement of the flux slot: it accepts every item except sand,
 * comparing item ids against a fresh sand stack on each check.
 */
package cofh.thermalexpansion.factory;

import net.minecraft.server.Block;
import net.minecraft.server.IInventory;
import net.minecraft.server.ItemStack;
import net.minecraft.server.Slot;

public class SlotSmelterNoFlux extends Slot {

	public SlotSmelterNoFlux(IInventory iinventory, int i, int j, int k) {

		super(iinventory, i, j, k);
	}

	public boolean isAllowed(ItemStack itemstack) {

		ItemStack validSmelterFlux = new ItemStack(Block.SAND);
		return itemstack.id != validSmelterFlux.id;
	}

}
