/*
 * Base for mod packets. getPacket writes the subclass's ID byte, then its writeData output, into a
 * custom payload on the mod channel, and marks chunk-data packets as low priority.
 */
package cofh.thermalexpansion.core.network;

import cofh.thermalexpansion.core.TE_DefaultProps;

import forge.packets.ForgePacket;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.server.Packet;
import net.minecraft.server.Packet250CustomPayload;

public abstract class TE_Packet extends ForgePacket
{
	protected boolean isChunkDataPacket = false;
	protected String channel = TE_DefaultProps.NET_CHANNEL_NAME;

	public Packet getPacket()
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(bytes);
		try
		{
			data.writeByte(getID());
			writeData(data);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		Packet250CustomPayload packet = new Packet250CustomPayload();
		packet.tag = channel;
		packet.data = bytes.toByteArray();
		packet.length = packet.data.length;
		packet.lowPriority = isChunkDataPacket;
		return packet;
	}
}
