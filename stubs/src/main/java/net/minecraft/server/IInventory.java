// Stand-in for the Minecraft server's IInventory.
package net.minecraft.server;

public interface IInventory {

	int getSize();

	ItemStack getItem(int slot);

	ItemStack splitStack(int slot, int amount);

	void setItem(int slot, ItemStack stack);

	String getName();

	int getMaxStackSize();

	void update();

	/** Whether the player may use this inventory. */
	boolean a(EntityHuman player);

	void f();

	void g();
}
