// Stand-in for Bukkit's Player: an online human in a world.
package org.bukkit.entity;

import org.bukkit.World;

public interface Player extends HumanEntity {

	World getWorld();
}
