// Stand-in for the Minecraft server's TileEntity: q_() is the tick, a/b(NBTTagCompound) read/write,
// m() placement and j() removal.
package net.minecraft.server;

public class TileEntity {

	public World world;
	public int x;
	public int y;
	public int z;
	protected boolean removed;

	public void q_() {
	}

	public void a(NBTTagCompound tag) {
		x = tag.getInt("x");
		y = tag.getInt("y");
		z = tag.getInt("z");
	}

	public void b(NBTTagCompound tag) {
		tag.setInt("x", x);
		tag.setInt("y", y);
		tag.setInt("z", z);
	}

	public void m() {
		removed = false;
	}

	public void j() {
		removed = true;
	}

	public boolean l() {
		return removed;
	}

	public int k() {
		return world.getData(x, y, z);
	}

	public void update() {
	}
}
