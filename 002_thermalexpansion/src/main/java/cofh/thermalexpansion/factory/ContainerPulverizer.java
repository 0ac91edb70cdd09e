/*
 * Lays out the pulverizer GUI: container indices 0 to 4 are the tile's energy, input and three
 * output slots, then 27 player inventory and 9 hotbar slots. a(int) moves shift-clicked stacks
 * between these groups by index range, and a() and updateProgressBar relay GUI values between the
 * tile and its listeners.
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

public class ContainerPulverizer extends Container {
	private final TilePulverizer tile;
	private EntityHuman player;
	
	public EntityHuman getPlayer() {
		return player;
	}
	
	public IInventory getInventory() {
		return tile;
	}
	
	public ContainerPulverizer(PlayerInventory inventory, TilePulverizer tile) {
		
		player = inventory.player;
		this.tile = tile;
		a(new SlotEnergy(tile, 0, 8, 53));
		a(new Slot(tile, 1, 56, 26));
		a(new SlotOutput(tile, 2, 116, 53));
		a(new SlotOutput(tile, 3, 116, 26));
		a(new SlotOutput(tile, 4, 134, 26));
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
		// For tile inventory length n, the main inventory is n to n+26 and the hotbar n+27 to
		// n+35; this matches the slot order only if n is 5.
		int slots = tile.inventory.length;
		int invEnd = slots + 27;
		int hotEnd = slots + 36;
		if (slot != null && slot.c()) {
			ItemStack itemstack1 = slot.getItem();
			itemstack = itemstack1.cloneItemStack();
			// Output slots 2 to 4 are checked first and go to the player range with the true flag.
			if (i == 2 || i == 3 || i == 4) {
				if (!a(itemstack1, slots, hotEnd, true))
					return null;
			}
			else if (i == 0 || i == 1) {
				if (!a(itemstack1, slots, hotEnd, false))
					return null;
			}
			else if (RecipeManager.masterList.getPrimarySmashingResult(itemstack1) != null) {
				// Items with a primary smashing result go from player slots to the range 1 to 2.
				if (!a(itemstack1, 1, 2, false))
					return null;
			}
			else if (i >= slots && i < invEnd) {
				if (!a(itemstack1, invEnd, hotEnd, false))
					return null;
			}
			else if (i >= invEnd && i < hotEnd && !a(itemstack1, slots, invEnd, false))
				return null;
			if (itemstack1.count == 0)
				slot.set((ItemStack) null);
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
