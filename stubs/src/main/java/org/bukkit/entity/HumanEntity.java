// Stand-in for Bukkit's HumanEntity: a human (player) that can send commands.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface HumanEntity extends CommandSender {
}
