// Stand-in for the Minecraft server's BlockContainer: a block with a tile entity, made through
// getBlockEntity(meta) when placed and removed with the block.
package net.minecraft.server;

public abstract class BlockContainer extends Block {

	protected BlockContainer(int id, Material material) {
		super(id, material);
	}

	protected BlockContainer(int id, int textureId, Material material) {
		super(id, textureId, material);
	}

	public abstract TileEntity a_();

	/** Forge's hook: the tile entity for a metadata value. */
	public TileEntity getBlockEntity(int meta) {
		return a_();
	}

	public void onPlace(World world, int x, int y, int z) {
		super.onPlace(world, x, y, z);
		TileEntity tile = getBlockEntity(world.getData(x, y, z));
		if (tile != null) {
			world.setTileEntity(x, y, z, tile);
		}
	}

	public void remove(World world, int x, int y, int z) {
		super.remove(world, x, y, z);
		world.removeTileEntity(x, y, z);
	}
}
