// Stand-in for the Minecraft server's Entity: a position in a world.
package net.minecraft.server;

public abstract class Entity {

	public World world;
	public double locX;
	public double locY;
	public double locZ;
	public float yaw;
	public float pitch;
	public boolean dead;

	public void setPosition(double x, double y, double z) {
		locX = x;
		locY = y;
		locZ = z;
	}
}
