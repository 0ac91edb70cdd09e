// Stand-in for Forge's IPacketHandler: takes custom payloads on a channel.
package forge;

import net.minecraft.server.NetworkManager;

public interface IPacketHandler {

	void onPacketData(NetworkManager network, String channel, byte[] data);
}
