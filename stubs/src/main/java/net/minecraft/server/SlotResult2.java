// Stand-in for the Minecraft server's furnace result slot: takes nothing in.
package net.minecraft.server;

public class SlotResult2 extends Slot {

	public SlotResult2(EntityHuman player, IInventory inventory, int index, int x, int y) {
		super(inventory, index, x, y);
	}

	public boolean isAllowed(ItemStack stack) {
		return false;
	}
}
