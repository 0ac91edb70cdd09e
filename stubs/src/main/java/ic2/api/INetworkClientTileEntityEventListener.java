// Stand-in for IC2's INetworkClientTileEntityEventListener: takes events a client sends to a tile.
package ic2.api;

import net.minecraft.server.EntityHuman;

public interface INetworkClientTileEntityEventListener {

	void onNetworkEvent(EntityHuman player, int event);
}
