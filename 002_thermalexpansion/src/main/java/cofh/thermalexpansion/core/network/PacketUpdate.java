/*
 * Serializes a tile position together with a PacketPayload. writeData sends x, y and z, then the
 * three array lengths, then the ints, floats and strings, and readData reads them back in the same
 * order. readData builds a new payload sized from those lengths. The stream carries no field
 * names, so the two methods must always be changed together.
 */
package cofh.thermalexpansion.core.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A tile's position and a payload, sent under the given packet id.
 */
public class PacketUpdate extends TE_Packet
{
	private int packetId;
	public int posX;
	public int posY;
	public int posZ;
	public PacketPayload payload;

	/**
	 * This constructor leaves payload null until readData builds it, so writeData must not be
	 * called on such an object before then.
	 */
	public PacketUpdate(int packetId)
	{
		this.packetId = packetId;
	}

	public PacketUpdate(int packetId, int x, int y, int z, PacketPayload payload)
	{
		this(packetId);
		posX = x;
		posY = y;
		posZ = z;
		this.payload = payload;
	}

	public int getID()
	{
		return packetId;
	}

	public void writeData(DataOutputStream data) throws IOException
	{
		data.writeInt(posX);
		data.writeInt(posY);
		data.writeInt(posZ);
		data.writeInt(payload.intPayload.length);
		data.writeInt(payload.floatPayload.length);
		data.writeInt(payload.stringPayload.length);
		for (int i : payload.intPayload)
			data.writeInt(i);
		for (float f : payload.floatPayload)
			data.writeFloat(f);
		// writeUTF throws on a null string and on a string longer than 65535 encoded bytes.
		for (String s : payload.stringPayload)
			data.writeUTF(s);
	}

	public void readData(DataInputStream data) throws IOException
	{
		posX = data.readInt();
		posY = data.readInt();
		posZ = data.readInt();
		payload = new PacketPayload(data.readInt(), data.readInt(), data.readInt());
		for (int i = 0; i < payload.intPayload.length; i++)
			payload.intPayload[i] = data.readInt();
		for (int i = 0; i < payload.floatPayload.length; i++)
			payload.floatPayload[i] = data.readFloat();
		for (int i = 0; i < payload.stringPayload.length; i++)
			payload.stringPayload[i] = data.readUTF();
	}
}
