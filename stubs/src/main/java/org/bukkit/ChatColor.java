// Stand-in for Bukkit's ChatColor: the colour codes WorldDifficulty puts in its messages.
package org.bukkit;

public enum ChatColor {
	DARK_AQUA('3'), GOLD('6'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
