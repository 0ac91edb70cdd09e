// Stand-in for Forge's MessageManager: packet handlers by connection and channel; a client's
// custom payload on a channel goes to every handler registered for it.
package forge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.NetworkManager;
import net.minecraft.server.Packet250CustomPayload;

public class MessageManager {

	private static final MessageManager instance = new MessageManager();
	private final Map<NetworkManager, Map<String, List<IPacketHandler>>> handlers = new HashMap<NetworkManager, Map<String, List<IPacketHandler>>>();

	public static MessageManager getInstance() {
		return instance;
	}

	public void registerChannel(NetworkManager network, IPacketHandler handler, String channel) {
		Map<String, List<IPacketHandler>> channels = handlers.get(network);
		if (channels == null) {
			channels = new HashMap<String, List<IPacketHandler>>();
			handlers.put(network, channels);
		}
		if (!channels.containsKey(channel)) {
			channels.put(channel, new ArrayList<IPacketHandler>());
		}
		channels.get(channel).add(handler);
	}

	public void dispatchIncomingMessage(NetworkManager network, Packet250CustomPayload packet) {
		Map<String, List<IPacketHandler>> channels = handlers.get(network);
		if (channels != null && channels.containsKey(packet.tag)) {
			for (IPacketHandler handler : channels.get(packet.tag)) {
				handler.onPacketData(network, packet.tag, packet.data);
			}
		}
	}
}
