/*
 * Parses packets received on the mod channel: the payload is wrapped in a stream and its leading
 * byte read, with any failure printed rather than thrown to the caller.
 */
package cofh.thermalexpansion.energy.network;

import forge.IPacketHandler;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import net.minecraft.server.NetServerHandler;
import net.minecraft.server.NetworkManager;

public class PacketHandler implements IPacketHandler {

	public void onPacketData(NetworkManager network, String channel, byte[] data) {

		DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));

		try {
			NetServerHandler netHandler = (NetServerHandler) network.getNetHandler();
			// Packet type id; no packet types are handled yet
			stream.read();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
