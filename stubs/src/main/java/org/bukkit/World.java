// Stand-in for Bukkit's World (CraftWorld): a name and a difficulty over the Minecraft server's World,
// which holds the blocks by position.
package org.bukkit;

import org.bukkit.block.Block;

public class World {

	private final net.minecraft.server.World handle;
	private Difficulty difficulty = Difficulty.EASY;

	public World(String name) {
		handle = new net.minecraft.server.World(name);
	}

	public net.minecraft.server.World getHandle() {
		return handle;
	}

	public String getName() {
		return handle.name;
	}

	public Difficulty getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	/** The column's top non-air block (y 0 when the column is empty). */
	public Block getHighestBlockAt(int x, int z) {
		int y = 127;
		while (y > 0 && handle.getTypeId(x, y, z) == 0) {
			y--;
		}
		return getBlockAt(x, y, z);
	}
}
