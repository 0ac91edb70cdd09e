// Stand-in for the Minecraft server's ItemBlock: the item that places a block.
package net.minecraft.server;

public class ItemBlock extends Item {

	private final int blockId;

	public ItemBlock(int i) {
		super(i);
		blockId = i + 256;
	}

	public int a() {
		return blockId;
	}

	/** Places the block against the given side with the stack's filtered data. */
	public boolean interactWith(ItemStack stack, EntityHuman player, World world, int x, int y, int z, int side) {
		int[][] offsets = { { 0, -1, 0 }, { 0, 1, 0 }, { 0, 0, -1 }, { 0, 0, 1 }, { -1, 0, 0 }, { 1, 0, 0 } };
		x += offsets[side][0];
		y += offsets[side][1];
		z += offsets[side][2];
		if (stack.count == 0 || world.getTypeId(x, y, z) != 0) {
			return false;
		}
		Block block = Block.byId[blockId];
		world.setTypeIdAndData(x, y, z, blockId, filterData(stack.getData()));
		block.postPlace(world, x, y, z, side);
		block.postPlace(world, x, y, z, player);
		stack.count--;
		return true;
	}
}
