// Stand-in for CraftBukkit's CraftPlayer: the Bukkit face of a server EntityPlayer, whose
// netServerHandler records the packets sent to it.
package org.bukkit.craftbukkit.entity;

import net.minecraft.server.EntityPlayer;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class CraftPlayer extends CraftHumanEntity implements Player {

	private final World world;

	public CraftPlayer(Server server, World world, EntityPlayer entity) {
		super(server, entity);
		this.world = world;
	}

	@Override
	public EntityPlayer getHandle() {
		return (EntityPlayer) entity;
	}

	public World getWorld() {
		return world;
	}
}
