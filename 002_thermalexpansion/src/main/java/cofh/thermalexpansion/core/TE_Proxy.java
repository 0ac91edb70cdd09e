/*
 * Server-side answers to side queries and packet delivery. The config file sits under a relative
 * config directory, the side checks all report a server, and packets go directly to the players'
 * network handlers.
 */
package cofh.thermalexpansion.core;

import cofh.thermalexpansion.core.network.TE_Packet;

import forge.NetworkMod;

import java.io.File;

import net.minecraft.server.EntityHuman;
import net.minecraft.server.EntityPlayer;
import net.minecraft.server.Packet;
import net.minecraft.server.World;

public class TE_Proxy {

	public static File getPropertyFile() {

		return new File("config/ThermalExpansion.cfg");
	}

	public static boolean isClient(World world) {

		return false;
	}

	public static boolean isRemote() {

		return false;
	}

	public static boolean isServerSide() {

		return true;
	}

	public static void sendToPlayer(EntityHuman player, TE_Packet packet) {

		((EntityPlayer) player).netServerHandler.sendPacket(packet.getPacket());
	}

	/**
	 * Sends to each player in the world whose coordinates lie within range on all three axes,
	 * which is a cube rather than a sphere. A null packet sends nothing.
	 */
	public static void sendToPlayers(Packet packet, World world, int x, int y, int z, int range, NetworkMod modInstance) {

		if (packet == null) {
			return;
		}
		for (int i = 0; i < world.players.size(); i++) {
			EntityPlayer player = (EntityPlayer) world.players.get(i);
			if (Math.abs(player.locX - x) <= range && Math.abs(player.locY - y) <= range && Math.abs(player.locZ - z) <= range) {
				player.netServerHandler.sendPacket(packet);
			}
		}
	}

	public static void sendToServer(Packet packet) {

	}

}
