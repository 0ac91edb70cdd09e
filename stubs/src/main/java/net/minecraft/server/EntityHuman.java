// Stand-in for the Minecraft server's EntityHuman: a player with an inventory and an open container.
package net.minecraft.server;

public abstract class EntityHuman extends EntityLiving {

	public String name;
	public PlayerInventory inventory = new PlayerInventory(this);
	public Container activeContainer;
	public boolean sneaking;
	public PlayerAbilities abilities = new PlayerAbilities();

	public EntityHuman(World world, String name) {
		this.world = world;
		this.name = name;
	}

	/** The held stack. */
	public ItemStack U() {
		return inventory.getItemInHand();
	}

	/** The unit vector the player looks along, from yaw and pitch in degrees. */
	public Vec3D f(float partialTicks) {
		double yawRad = Math.toRadians(yaw);
		double pitchRad = Math.toRadians(pitch);
		return Vec3D.create(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
	}

	public boolean isSneaking() {
		return sneaking;
	}

	/** Forge's GUI opening: asks the mod's handler and keeps the container it returns. */
	public void openGui(BaseMod mod, int id, World world, int x, int y, int z) {
		forge.IGuiHandler handler = forge.MinecraftForge.getGuiHandler(mod);
		Object element = handler == null ? null : handler.getGuiElement(id, this, world, x, y, z);
		if (element instanceof Container) {
			activeContainer = (Container) element;
			if (this instanceof ICrafting) {
				activeContainer.addSlotListener((ICrafting) this);
			}
		}
	}
}
