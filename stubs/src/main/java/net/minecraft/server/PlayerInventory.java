// Stand-in for the Minecraft server's PlayerInventory: 36 slots, the first nine the hotbar.
package net.minecraft.server;

public class PlayerInventory implements IInventory {

	public ItemStack[] items = new ItemStack[36];
	public int itemInHandIndex;
	public EntityHuman player;

	public PlayerInventory(EntityHuman player) {
		this.player = player;
	}

	public ItemStack getItemInHand() {
		return items[itemInHandIndex];
	}

	/** Adds the stack to matching stacks, then to empty slots; true when all of it fitted. */
	public boolean pickup(ItemStack stack) {
		for (int pass = 0; pass < 2 && stack.count > 0; pass++) {
			for (int i = 0; i < items.length && stack.count > 0; i++) {
				if (pass == 0 && items[i] != null && items[i].doMaterialsMatch(stack)) {
					int move = Math.min(stack.getMaxStackSize() - items[i].count, stack.count);
					items[i].count += move;
					stack.count -= move;
				} else if (pass == 1 && items[i] == null) {
					items[i] = stack.a(stack.count);
				}
			}
		}
		return stack.count == 0;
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

	public boolean a(EntityHuman player) {
		return true;
	}

	public void f() {
	}

	public void g() {
	}
}
