// Stand-in for IC2's NetworkHelper: on the server a tile's request for its initial data has
// nothing to ask for.
package ic2.api;

import net.minecraft.server.TileEntity;

public class NetworkHelper {

	public static void requestInitialData(TileEntity tile) {
	}
}
