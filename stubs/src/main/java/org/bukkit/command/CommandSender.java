// Stand-in for Bukkit's CommandSender: whoever typed a command.
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {

	void sendMessage(String message);

	String getName();

	Server getServer();

	boolean hasPermission(String permission);

	boolean isOp();
}
