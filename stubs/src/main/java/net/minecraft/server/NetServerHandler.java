// Stand-in for the Minecraft server's NetServerHandler: records the packets sent to its player.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

public class NetServerHandler {

	public final List<Packet> sent = new ArrayList<Packet>();
	private final EntityPlayer player;
	public NetworkManager networkManager;

	public NetServerHandler(EntityPlayer player) {
		this.player = player;
	}

	public void sendPacket(Packet packet) {
		sent.add(packet);
	}

	public EntityPlayer getPlayerEntity() {
		return player;
	}
}
