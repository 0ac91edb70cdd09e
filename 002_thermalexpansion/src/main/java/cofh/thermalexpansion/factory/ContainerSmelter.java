/*
 * Lays out the smelter GUI: container index 0 is energy, 1 and 2 the two inputs, 3 to 5 outputs,
 * then 27 player inventory and 9 hotbar slots. a(int) moves shift-clicked stacks by index range,
 * and a() and updateProgressBar relay GUI values between the tile and its listeners.
 */
package cofh.thermalexpansion.factory;

import cofh.thermalexpansion.core.RecipeManager;
import cofh.thermalexpansion.core.SlotEnergy;
import cofh.thermalexpansion.core.SlotOutput;

import net.minecraft.server.Container;
import net.minecraft.server.EntityHuman;
import net.minecraft.server.ICrafting;
import net.minecraft.server.IInventory;
import net.minecraft.server.ItemStack;
import net.minecraft.server.PlayerInventory;
import net.minecraft.server.Slot;

public class ContainerSmelter extends Container {
	private final TileSmelter tile;
	private boolean revSlotOrder = false;
	private EntityHuman player;
	
	public EntityHuman getPlayer() {
		return player;
	}
	
	public IInventory getInventory() {
		return tile;
	}
	
	public ContainerSmelter(PlayerInventory inventory, TileSmelter tile) {
		
		player = inventory.player;
		this.tile = tile;
		a(new SlotEnergy(tile, 0, 8, 53));
		// When tile slot 1 already holds flux, the tile indices are swapped: tile slot 2 takes the
		// non-flux role at 56,26 and tile slot 1 the flux role at 32,35, so container index 1 maps
		// to tile slot 2.
		if (this.tile.inventory[1] != null && this.tile.inventory[1].id == TileSmelter.FLUX) {
			a(new SlotSmelterNoFlux(tile, 2, 56, 26));
			a(new SlotSmelterFlux(tile, 1, 32, 35));
			// Records the swap; shift-click routing reads it.
			revSlotOrder = true;
			
		}
		else {
			a(new SlotSmelterNoFlux(tile, 1, 56, 26));
			a(new SlotSmelterFlux(tile, 2, 32, 35));
		}
		a(new SlotOutput(tile, 3, 116, 53));
		a(new SlotOutput(tile, 4, 116, 26));
		a(new SlotOutput(tile, 5, 134, 26));
		int i;
		for (i = 0; i < 3; i++)
			for (int j = 0; j < 9; j++)
				a(new Slot(inventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
		
		for (i = 0; i < 9; i++)
			a(new Slot(inventory, i, 8 + i * 18, 142));
		
	}
	
	public boolean b(EntityHuman human) {
		return tile.a(human);
	}
	
	public ItemStack a(int i) {
		
		ItemStack itemstack = null;
		Slot slot = (Slot) e.get(i);
		int slots = tile.inventory.length;
		// For tile inventory length n, the main inventory is n to n+26 and the hotbar n+27 to
		// n+35; this matches the slot order only if n is 6.
		int invEnd = slots + 27;
		int hotEnd = slots + 36;
		if (slot != null && slot.c()) {
			ItemStack itemstack1 = slot.getItem();
			itemstack = itemstack1.cloneItemStack();
			if ((i == 3) || (i == 4) || (i == 5)) {
				if (!a(itemstack1, slots, hotEnd, true))
					return null;
			}
			else if(i == 0 || i == 1 || i == 2) {
				if (!a(itemstack1, slots, hotEnd, false))
					return null;
			}
			else if (RecipeManager.masterList.getSmeltingResult(itemstack1) != null) {
				// Items with a smelter recipe go to the range 1 to 3, covering both inputs; this
				// check comes before the flux check.
				if (!a(itemstack1, 1, 3, false))
					return null;
			}
			else if (itemstack1.id == TileSmelter.FLUX) {
				// Flux targets the flux slot, index 2 in either order.
				if (revSlotOrder) {
					if (!a(itemstack1, 2, 3, false))
						return null;
				}
				else if(! a(itemstack1, 2, 3, false))
					return null;
			}
			else if (i >= slots && i < invEnd) {
				if ( !a(itemstack1, invEnd, hotEnd, false))
					return null;
			}
			else if (i >= invEnd && i < hotEnd && !a(itemstack1, slots, invEnd, false))
				return null;
			if (itemstack1.count == 0)
				slot.set((ItemStack)null);
			else
				slot.d();
			// Null when no items moved, else the copy taken before the move.
			if (itemstack1.count == itemstack.count)
				return null;
			slot.c(itemstack1);
		}
		return itemstack;
	}
	
	public void a() {
		
		super.a();
		for (int i = 0; i < this.listeners.size(); i++)
			tile.sendGuiNetworkData(this, (ICrafting) this.listeners.get(i));
	}
	
	public void updateProgressBar(int id, int value) {
		tile.getGuiNetworkData(id, value);
	}
}
