// Stand-in for the Minecraft server's block Material.
package net.minecraft.server;

public class Material {

	/**
	 * Only six materials exist here, unlike vanilla, which has many more, such as wood.
	 */
	public static final Material AIR = new Material(false);
	public static final Material ORE = new Material(true);
	public static final Material STONE = new Material(true);
	public static final Material WATER = new Material(false);
	public static final Material LAVA = new Material(false);
	public static final Material CLOTH = new Material(true);

	private final boolean solid;

	public Material(boolean solid) {
		this.solid = solid;
	}

	public boolean isBuildable() {
		return solid;
	}
}
