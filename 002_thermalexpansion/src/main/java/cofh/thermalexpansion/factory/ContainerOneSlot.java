package cofh.thermalexpansion.factory;

import net.minecraft.server.Container;
import net.minecraft.server.EntityHuman;
import net.minecraft.server.ICrafting;
import net.minecraft.server.IInventory;
import net.minecraft.server.ItemStack;
import net.minecraft.server.PlayerInventory;
import net.minecraft.server.Slot;

/**
 * Container of a machine that shows only slot 0 of its tile, then the player's inventory; the
 * machine's own container hands its progress values on.
 */
public abstract class ContainerOneSlot extends Container {
	private final IInventory tile;
	
	ContainerOneSlot(PlayerInventory inventory, IInventory tile, Slot slot) {
		
		this.tile = tile;
		// Add order fixes the indices used in a(int): 0 the machine's slot, then 27 main inventory
		// slots and 9 hotbar slots.
		a(slot);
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
		// Only slot 0 of the tile is shown, so main inventory is indices 1-27 and hotbar 28-36.
		int slots = tile.getSize();
		int invEnd = slots + 27;
		int hotEnd = slots + 36;
		if (slot != null && slot.c())
		{
			ItemStack itemstack1 = slot.getItem();
			itemstack = itemstack1.cloneItemStack();
			if (i == 0) {
				if(!a(itemstack1, slots, hotEnd, true))
					return null;
			}
			else if (((Slot) e.get(0)).isAllowed(itemstack1)) {
				if(!a(itemstack1, 0, 1, false))
					return null;
			}
			else if (i >= slots && i < invEnd) {
				if (!a(itemstack1, invEnd, hotEnd, false)) {
					return null;
				}
			}
			else if (i >= invEnd && i < hotEnd && !a(itemstack1, slots, invEnd, false))
				return null;
			if (itemstack1.count == 0)
				slot.set((ItemStack)null);
			else
				slot.d();
			// An unchanged count means nothing moved. Returning null stops the repeated
			// shift-click.
			if (itemstack1.count == itemstack.count)
				return null;
			slot.c(itemstack1);
		}
		return itemstack;
	}
	
	public void a() {
		
		super.a();
		// Tile progress is pushed to every viewer after the base sync.
		for (int i = 0; i < this.listeners.size(); i++)
			sendGuiNetworkData((ICrafting) this.listeners.get(i));
	}

	abstract void sendGuiNetworkData(ICrafting listener);
}
