// Stand-in for the Minecraft server's EntityItem: a dropped stack.
package net.minecraft.server;

public class EntityItem extends Entity {

	public ItemStack itemStack;
	public double motX;
	public double motY;
	public double motZ;

	public EntityItem(World world, double x, double y, double z, ItemStack stack) {
		this.world = world;
		setPosition(x, y, z);
		itemStack = stack;
	}
}
