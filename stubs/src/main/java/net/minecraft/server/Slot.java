// Stand-in for the Minecraft server's Slot: one place of an inventory shown in a container.
package net.minecraft.server;

public class Slot {

	public final IInventory inventory;
	public final int index;
	public int c;
	public int d;

	public Slot(IInventory inventory, int index, int x, int y) {
		this.inventory = inventory;
		this.index = index;
		this.c = x;
		this.d = y;
	}

	public ItemStack getItem() {
		return inventory.getItem(index);
	}

	/** Whether the slot holds a stack. */
	public boolean c() {
		return getItem() != null;
	}

	public void set(ItemStack stack) {
		inventory.setItem(index, stack);
		d();
	}

	/** Tells the inventory it changed. */
	public void d() {
		inventory.update();
	}

	/** Called when the stack is taken out. */
	public void c(ItemStack stack) {
		d();
	}

	public boolean isAllowed(ItemStack stack) {
		return true;
	}

	public int a() {
		return inventory.getMaxStackSize();
	}

	public ItemStack a(int amount) {
		return inventory.splitStack(index, amount);
	}
}
