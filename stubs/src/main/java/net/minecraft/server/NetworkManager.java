// Stand-in for the Minecraft server's NetworkManager: a client's connection, with its handler.
package net.minecraft.server;

public class NetworkManager {

	private final NetServerHandler handler;

	public NetworkManager(NetServerHandler handler) {
		this.handler = handler;
	}

	public NetServerHandler getNetHandler() {
		return handler;
	}
}
