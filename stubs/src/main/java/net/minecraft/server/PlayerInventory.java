// Stand-in for the Minecraft server's PlayerInventory: 36 slots, the first nine the hotbar.
package net.minecraft.server;

public class PlayerInventory implements IInventory {

	/**
	 * This stub has no armor slots, unlike vanilla, which adds four, so its getSize is 40.
	 */
	public ItemStack[] items = new ItemStack[36];
	public int itemInHandIndex;
	public EntityHuman player;

	public PlayerInventory(EntityHuman player) {
		this.player = player;
	}

	public ItemStack getItemInHand() {
		return items[itemInHandIndex];
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public ItemStack splitStack(int slot, int amount) {
		if (items[slot] == null) {
			return null;
		}
		ItemStack split = items[slot].count <= amount ? items[slot] : items[slot].a(amount);
		if (split == items[slot]) {
			items[slot] = null;
		}
		return split;
	}

	public void setItem(int slot, ItemStack stack) {
		items[slot] = stack;
	}

	public String getName() {
		return "Inventory";
	}

	public int getMaxStackSize() {
		return 64;
	}

	public void update() {
	}

	/**
	 * This always gives true, unlike vanilla, which refuses a dead owner.
	 */
	public boolean a(EntityHuman player) {
		return true;
	}

	public void f() {
	}

	public void g() {
	}
}
