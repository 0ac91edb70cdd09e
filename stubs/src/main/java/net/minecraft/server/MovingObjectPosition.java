// Stand-in for the Minecraft server's MovingObjectPosition: the block a ray hit and its face.
package net.minecraft.server;

public class MovingObjectPosition {

	public int b;
	public int c;
	public int d;
	public int face;

	public MovingObjectPosition(int x, int y, int z, int face) {
		this.b = x;
		this.c = y;
		this.d = z;
		this.face = face;
	}
}
