// Stand-in for BuildCraft's APIProxy on the server.
package buildcraft.api;

import net.minecraft.server.World;

public class APIProxy {

	public static boolean isClient(World world) {
		return false;
	}
}
