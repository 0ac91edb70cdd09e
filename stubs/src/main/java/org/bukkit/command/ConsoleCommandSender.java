// Stand-in for Bukkit's ConsoleCommandSender: the server console, an op that is no player; records
// the messages sent to it.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {

	public final List<String> messages = new ArrayList<String>();
	private final Server server;

	public ConsoleCommandSender(Server server) {
		this.server = server;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public String getName() {
		return "CONSOLE";
	}

	public Server getServer() {
		return server;
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public boolean isOp() {
		return true;
	}
}
