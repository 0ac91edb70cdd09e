// Stand-in for BuildCraft's IPipeConnection: whether pipes may connect to a side.
package buildcraft.api;

import net.minecraft.server.IBlockAccess;

public interface IPipeConnection {

	boolean isPipeConnected(Orientations with);

	/** The same question asked with the pipe's position and side. */
	boolean isPipeConnected(IBlockAccess access, int x, int y, int z, int side, int fromSide, int pipeIndex);
}
