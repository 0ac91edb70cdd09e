// Stand-in for Bukkit's Material: block kinds with their Minecraft ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), SAND(12), GRAVEL(13), GOLD_ORE(14), IRON_ORE(15), COAL_ORE(16),
	GLASS(20), SANDSTONE(24), DIAMOND_ORE(56);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	/** The material with that id, or null for an id not listed here. */
	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
