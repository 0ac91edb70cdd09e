/*
 * Registers a new PacketHandler on the mod's network channel each time a connection opens;
 * disconnect and login events are accepted and do nothing.
 */
package cofh.thermalexpansion.energy.network;

import cofh.thermalexpansion.core.TE_DefaultProps;

import forge.IConnectionHandler;
import forge.MessageManager;

import net.minecraft.server.NetworkManager;
import net.minecraft.server.Packet1Login;

public class ConnectionHandler implements IConnectionHandler {

	public void onConnect(NetworkManager network) {
		
		// One handler instance per connection.
		MessageManager.getInstance().registerChannel(network, new PacketHandler(), TE_DefaultProps.NET_CHANNEL_NAME);
	}

	public void onDisconnect(NetworkManager network, String reason, Object[] args) {
	
	}

	public void onLogin(NetworkManager network, Packet1Login login) {
		
	}

}
