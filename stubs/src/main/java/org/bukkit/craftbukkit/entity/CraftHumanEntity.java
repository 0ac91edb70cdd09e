// Stand-in for CraftBukkit's CraftHumanEntity: the Bukkit face of a server EntityHuman, with its
// permissions and op flag; records the messages sent to it.
package org.bukkit.craftbukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.EntityHuman;

import org.bukkit.Server;
import org.bukkit.entity.HumanEntity;

public class CraftHumanEntity implements HumanEntity {

	public final Set<String> permissions = new HashSet<String>();
	public boolean op;
	public final List<String> messages = new ArrayList<String>();
	protected final Server server;
	protected final EntityHuman entity;

	public CraftHumanEntity(Server server, EntityHuman entity) {
		this.server = server;
		this.entity = entity;
	}

	public EntityHuman getHandle() {
		return entity;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public String getName() {
		return entity.name;
	}

	public Server getServer() {
		return server;
	}

	/** Granted, or op: every permission in the plugins' plugin.yml defaults to op. */
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public boolean isOp() {
		return op;
	}
}
