/*
 * Gives tests a world with the mods loaded, and a player connected as a client would be. world()
 * loads the mod list only on its first call in the JVM, as tracked by the static loaded flag, and
 * then returns a fresh World on every call. connect() adds a new player to a given world and runs
 * each registered Forge connection handler against that player's new NetworkManager.
 */
package cofh.thermalexpansion;

import forge.IConnectionHandler;
import forge.MinecraftForge;

import net.minecraft.server.EntityPlayer;
import net.minecraft.server.ModLoader;
import net.minecraft.server.NetworkManager;
import net.minecraft.server.World;
import net.minecraft.server.mod_BuildCraftBuilders;
import net.minecraft.server.mod_BuildCraftCore;
import net.minecraft.server.mod_BuildCraftEnergy;
import net.minecraft.server.mod_BuildCraftFactory;
import net.minecraft.server.mod_BuildCraftTransport;
import net.minecraft.server.mod_IC2;
import net.minecraft.server.mod_ThermalExpansionCore;
import net.minecraft.server.mod_ThermalExpansionEnergy;
import net.minecraft.server.mod_ThermalExpansionFactory;

/** Loads the BuildCraft and IC2 stand-ins and the three mods once, as the server does. */
public class ModTestHost {

	/**
	 * Static and unsynchronized. It is set after the first load so later calls in the same JVM
	 * skip loadMods. Worlds are new on each call, but whatever the mods set up during loading is
	 * shared by every test.
	 */
	static boolean loaded;

	public static World world() throws Exception {
		if (!loaded) {
			ModLoader.loadMods(mod_IC2.class, mod_BuildCraftCore.class, mod_BuildCraftBuilders.class, mod_BuildCraftEnergy.class,
					mod_BuildCraftFactory.class, mod_BuildCraftTransport.class, mod_ThermalExpansionCore.class,
					mod_ThermalExpansionEnergy.class, mod_ThermalExpansionFactory.class);
			loaded = true;
		}
		return new World("world");
	}

	/** A player in the world whose connection was handed to every connection handler. */
	public static EntityPlayer connect(World world, String name) {
		EntityPlayer player = new EntityPlayer(world, name);
		world.players.add(player);
		// The manager is attached to the player's handler before the handlers run, so each
		// onConnect receives a connection tied to this player.
		NetworkManager network = new NetworkManager(player.netServerHandler);
		player.netServerHandler.networkManager = network;
		for (IConnectionHandler handler : MinecraftForge.connectionHandlers)
			handler.onConnect(network);
		return player;
	}
}
