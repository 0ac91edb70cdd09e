/*
 * Decodes server-side custom payloads: the first byte picks the packet type and the rest is read
 * into the matching packet object. Type 0 reconfigures a machine's sides after load and distance
 * checks. Types 4 and 6 are parsed as PacketUpdate and passed to an ice or rock generator at the
 * given position. Other types are ignored, and any read or cast error is printed rather than
 * thrown.
 */
package cofh.thermalexpansion.core.network;

import cofh.thermalexpansion.core.TileReconfigRoot;
import cofh.thermalexpansion.factory.TileIceGen;
import cofh.thermalexpansion.factory.TileRockGen;

import forge.IPacketHandler;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import net.minecraft.server.EntityPlayer;
import net.minecraft.server.NetServerHandler;
import net.minecraft.server.NetworkManager;
import net.minecraft.server.TileEntity;

public class PacketHandler implements IPacketHandler
{
	public PacketHandler()
	{
	}

	public void onPacketData(NetworkManager manager, String channel, byte[] bytes)
	{
		DataInputStream data = new DataInputStream(new ByteArrayInputStream(bytes));
		try
		{
			NetServerHandler network = (NetServerHandler) manager.getNetHandler();
			EntityPlayer player = null;

			// Must match the ID byte that TE_Packet.getPacket writes first.
			switch (data.read())
			{
			case 0:
				{
					player = network.getPlayerEntity();
					PacketReconfigTileRoot packet = new PacketReconfigTileRoot();
					packet.readData(data);
					onReconfigTileUpdate(player, packet);
				}
				break;
			case 4:
			case 6:
				{
					PacketUpdate packet = new PacketUpdate(0);
					packet.readData(data);
					TileEntity tile = network.getPlayerEntity().world.getTileEntity(packet.posX, packet.posY, packet.posZ);
					if (tile instanceof TileIceGen) ((TileIceGen) tile).handleSelectionPacket(packet);
					if (tile instanceof TileRockGen) ((TileRockGen) tile).handleSelectionPacket(packet);
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void onReconfigTileUpdate(EntityPlayer player, PacketReconfigTileRoot packet)
	{
		// Drops the packet if the target position is not loaded.
		if (!packet.targetExists(player.world)) return;
		// Only a player within 8 blocks of the machine, the reach of its GUI, may reconfigure it.
		double dx = packet.posX + 0.5D - player.locX, dy = packet.posY + 0.5D - player.locY, dz = packet.posZ + 0.5D - player.locZ;
		// This is the squared distance to the block centre. For example, being 6 blocks off on
		// both x and z gives 72, which is rejected.
		if (dx * dx + dy * dy + dz * dz > 64.0D) return;
		TileEntity target = packet.getTarget(player.world);
		if (target instanceof TileReconfigRoot) ((TileReconfigRoot) target).handleSideConfigPacket(packet);
	}
}
