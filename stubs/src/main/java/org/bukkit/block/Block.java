// Stand-in for Bukkit's Block: one position in a world and the material there.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getY() {
		return y;
	}

	public Material getType() {
		return Material.getMaterial(world.getHandle().getTypeId(x, y, z));
	}
}
