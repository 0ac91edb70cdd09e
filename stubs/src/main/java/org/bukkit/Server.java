// Stand-in for Bukkit's Server (CraftServer): worlds, online players, broadcasts, and the plugin
// loader and command dispatch a server runs (plugin.yml found on the class path by plugin name).
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraft.server.EntityPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public final List<String> broadcasts = new ArrayList<String>();
	private final List<World> worlds = new ArrayList<World>();
	private final List<CraftPlayer> players = new ArrayList<CraftPlayer>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);

	public World addWorld(String name) {
		World world = new World(name);
		worlds.add(world);
		return world;
	}

	/** A player joining at the position. */
	public CraftPlayer addPlayer(String name, World world, double x, double y, double z) {
		EntityPlayer entity = new EntityPlayer(world.getHandle(), name);
		entity.setPosition(x, y, z);
		CraftPlayer player = new CraftPlayer(this, world, entity);
		players.add(player);
		return player;
	}

	/** A new list each call, as CustomConfigIO casts it to ArrayList. */
	public List<World> getWorlds() {
		return new ArrayList<World>(worlds);
	}

	public World getWorld(String name) {
		for (World world : worlds) {
			if (world.getName().equals(name)) {
				return world;
			}
		}
		return null;
	}

	/** The online player with exactly that name, or null. */
	public Player getPlayer(String name) {
		for (CraftPlayer player : players) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public int broadcastMessage(String message) {
		broadcasts.add(message);
		for (CraftPlayer player : players) {
			player.sendMessage(message);
		}
		return players.size();
	}

	/**
	 * Loads the plugin whose plugin.yml names it: makes its main class, gives it the data folder, and
	 * enables it.
	 */
	@SuppressWarnings("unchecked")
	public JavaPlugin loadPlugin(String name, File dataFolder) throws Exception {
		for (URL url : Collections.list(Server.class.getClassLoader().getResources("plugin.yml"))) {
			Map<String, Object> yml;
			try (InputStream in = url.openStream()) {
				yml = (Map<String, Object>) new Yaml().load(in);
			}
			PluginDescriptionFile description = new PluginDescriptionFile(yml);
			if (description.getName().equalsIgnoreCase(name)) {
				JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
				plugin.initialize(this, description, dataFolder, url);
				plugins.add(plugin);
				plugin.onEnable();
				return plugin;
			}
		}
		throw new IllegalArgumentException("No plugin.yml names a plugin " + name);
	}

	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		plugins.remove(plugin);
	}

	/**
	 * Runs a typed line such as "/wd set world hard": the first word names a plugin.yml command or
	 * alias; when onCommand returns false the sender gets the command's usage.
	 */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		String label = words[0];
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		for (JavaPlugin plugin : plugins) {
			String name = plugin.getDescription().findCommand(label);
			if (name == null) {
				continue;
			}
			try {
				if (!plugin.onCommand(sender, new Command(name), label, args)) {
					Map<String, Object> command = plugin.getDescription().getCommands().get(name);
					Object usage = command == null ? null : command.get("usage");
					if (usage != null) {
						sender.sendMessage(usage.toString().replace("<command>", label));
					}
				}
			} catch (RuntimeException e) {
				sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
				Logger.getLogger("Minecraft").log(Level.SEVERE, "Unhandled exception executing command '" + label + "' in plugin " + plugin.getDescription().getName() + ": " + e);
			}
			return true;
		}
		sender.sendMessage("Unknown command. Type \"help\" for help.");
		return false;
	}
}
