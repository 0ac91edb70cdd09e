/*
 * Declares static save and load entry points for world difficulty data; save reads the server's
 * world list through the static plugin field, so it must run only after onEnable has assigned that
 * field.
 */
package org.SyvoTo.WorldDifficulty;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.ibex.nestedvm.util.Seekable;

public class CustomConfigIO {
	private FileConfiguration customConfig = null;
	private Seekable.File customConfigurationFile = null;
	
	public static void save(String world, String difficulty) {
		ArrayList<World> worlds = (ArrayList<World>) WorldDifficulty.plugin.getServer().getWorlds();
		for (Iterator<World> worldIterator = worlds.iterator(); worldIterator
				.hasNext();) {

		}
	}
	public static void load() {
	}
}
