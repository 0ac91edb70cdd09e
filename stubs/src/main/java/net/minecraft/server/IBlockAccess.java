// Stand-in for the Minecraft server's IBlockAccess: read access to blocks.
package net.minecraft.server;

public interface IBlockAccess {

	int getTypeId(int x, int y, int z);

	int getData(int x, int y, int z);

	TileEntity getTileEntity(int x, int y, int z);
}
