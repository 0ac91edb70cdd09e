// Stand-in for the Minecraft server's BlockCloth (wool): 16 colours by metadata.
package net.minecraft.server;

public class BlockCloth extends Block {

	public BlockCloth() {
		super(35, 64, Material.CLOTH);
	}

	/** Turns an item's dye data into the wool colour metadata. */
	public static int d(int data) {
		return ~data & 15;
	}

	public int a(int side, int meta) {
		return meta == 0 ? textureId : 113 + ((meta & 8) >> 3) + (meta & 7) * 16;
	}
}
