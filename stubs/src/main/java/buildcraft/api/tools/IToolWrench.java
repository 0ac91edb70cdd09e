// Stand-in for BuildCraft's IToolWrench: an item that turns machines.
package buildcraft.api.tools;

import net.minecraft.server.EntityHuman;

public interface IToolWrench {

	boolean canWrench(EntityHuman player, int x, int y, int z);

	void wrenchUsed(EntityHuman player, int x, int y, int z);
}
