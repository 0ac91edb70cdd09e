// Stand-in for the Minecraft server's EntityLiving.
package net.minecraft.server;

public abstract class EntityLiving extends Entity {

	/** Eye height above the feet. */
	public float getHeadHeight() {
		return 1.62F;
	}
}
