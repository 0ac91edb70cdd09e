/*
 * Carries a machine's position, six per-side config bytes, a facing byte and two flags, and
 * serialises them for TE_Packet. readData must read in the same order writeData writes: three
 * ints, six bytes, one byte and two booleans, 21 bytes after the ID byte.
 */
package cofh.thermalexpansion.core.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import net.minecraft.server.TileEntity;
import net.minecraft.server.World;

public class PacketReconfigTileRoot extends TE_Packet
{
	/**
	 * ID 0 routes this packet to the reconfigure case in PacketHandler.
	 */
	private int packetId = 0;
	public byte[] sideData;
	public byte facingData;
	public boolean activeData;
	public boolean updateData;
	public int posX = 0;
	public int posY = 0;
	public int posZ = 0;

	public PacketReconfigTileRoot()
	{
		isChunkDataPacket = true;
		sideData = new byte[6];
	}

	/**
	 * Copies the first six entries, so sideData needs at least six elements.
	 */
	public PacketReconfigTileRoot(int x, int y, int z, byte[] sideData, byte facing, boolean active, boolean forceUpdate)
	{
		isChunkDataPacket = true;
		posX = x;
		posY = y;
		posZ = z;
		this.sideData = new byte[6];
		for (int i = 0; i < 6; i++)
			this.sideData[i] = sideData[i];

		facingData = facing;
		activeData = active;
		updateData = forceUpdate;
	}

	public int getID()
	{
		return packetId;
	}

	public TileEntity getTarget(World world)
	{
		return world.getTileEntity(posX, posY, posZ);
	}

	public void readData(DataInputStream data) throws IOException
	{
		posX = data.readInt();
		posY = data.readInt();
		posZ = data.readInt();
		this.sideData = new byte[6];
		for (int i = 0; i < 6; i++)
			this.sideData[i] = data.readByte();

		facingData = data.readByte();
		activeData = data.readBoolean();
		updateData = data.readBoolean();
	}

	/**
	 * Tests only whether the position is loaded, not which tile is there.
	 */
	public boolean targetExists(World world)
	{
		return world.isLoaded(this.posX, this.posY, this.posZ);
	}

	public void writeData(DataOutputStream data) throws IOException
	{
		data.writeInt(posX);
		data.writeInt(posY);
		data.writeInt(posZ);
		for (int i = 0; i < 6; i++)
			data.writeByte(sideData[i]);

		data.writeByte(facingData);
		data.writeBoolean(activeData);
		data.writeBoolean(updateData);
	}
}
