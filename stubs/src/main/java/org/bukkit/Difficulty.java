// Stand-in for Bukkit's Difficulty: the four difficulties a world can have.
package org.bukkit;

public enum Difficulty {
	PEACEFUL, EASY, NORMAL, HARD
}
