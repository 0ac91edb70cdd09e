// Stand-in for BuildCraft's core Utils: whether two positions hold connecting pipes.
package buildcraft.core;

import buildcraft.transport.TileGenericPipe;

import net.minecraft.server.IBlockAccess;

public class Utils {

	public static boolean checkPipesConnections(IBlockAccess world, int x1, int y1, int z1, int x2, int y2, int z2) {
		return world.getTileEntity(x1, y1, z1) instanceof TileGenericPipe && world.getTileEntity(x2, y2, z2) instanceof TileGenericPipe;
	}
}
