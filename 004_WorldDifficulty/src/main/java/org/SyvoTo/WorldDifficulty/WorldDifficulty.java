/*
 * Lets players view and set the difficulty of each loaded world through the worlddifficulty, wd or
 * difficulty commands, and can reapply stored difficulties at startup. onEnable stores the
 * instance in the static plugin field and makes sure config.yml exists. It then caches the
 * persistence flag and the configuration in static fields that onCommand and updateConfig read
 * later. When persistence is on, onEnable pushes each world's saved difficulty back onto the
 * server, and each successful set command writes the new value under worlds.<name>.difficulty.
 * onCommand parses its arguments first, resolves the target world, then dispatches on the action
 * word.
 */
package org.SyvoTo.WorldDifficulty;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldDifficulty extends JavaPlugin {
	/**
	 * Prefix put in front of the plugin's chat and log messages.
	 */
	private String pluginName = "[WorldDifficulty]";
	/**
	 * Configuration path of the boolean that turns persistence of difficulties on.
	 */
	private final String PERSIST_DATA_CONFIG = "persistDifficulties.enabled";
	/**
	 * Set in onEnable; CustomConfigIO and this class reach the server and configuration through
	 * it, so it is null until the plugin is enabled.
	 */
	public static WorldDifficulty plugin = null;
	static final Logger log = Logger.getLogger("Minecraft");
	/**
	 * Read once in onEnable, so editing config.yml takes effect only on the next enable; it also
	 * decides whether updateConfig writes anything.
	 */
	private static boolean persistData = false;
	private static FileConfiguration config = null;

	public void onDisable() {
		log.log(Level.INFO,
				pluginName + " v" + plugin.getDescription().getVersion()
						+ " has been DISABLED");
	}

	public void onEnable() {
		plugin = this; // Assign environment

		/*
		 * If the configuration file doesn't exist, create it
		 */
		File configFile = new File(getDataFolder(), "config.yml");
		// saveDefaultConfig copies the config.yml bundled in the plugin jar into the data folder
		// when none is there; the warning is logged after the copy.
		if (!configFile.exists()) {
			saveDefaultConfig();
			log.log(Level.WARNING, pluginName
					+ " Config file missing, creating new one");
		}
		config = plugin.getConfig();
		// getBoolean yields false when the key is absent, so a config without it leaves
		// persistence off.
		persistData = config.getBoolean(PERSIST_DATA_CONFIG);
		if (persistData) {
			World world = null;
			List<World> worlds = getServer().getWorlds();
			// Only worlds loaded at enable time are visited; a world loaded later keeps its own
			// difficulty.
			for (int i = 0; i < worlds.size(); i++) {
				world = worlds.get(i);
				String configString = "worlds."
						+ world.getName() + ".difficulty";
				// Example: for a world named world_nether the path is
				// worlds.world_nether.difficulty; null means there is no entry, and the world is
				// left as it is.
				String difficulty = config.getString(configString);
				if (difficulty != null) {
					// Matching ignores case, so "Hard" and "HARD" both work; any other text is
					// skipped silently.
					if (difficulty.equalsIgnoreCase("peaceful")) {
						world.setDifficulty(Difficulty.PEACEFUL);
						log.log(Level.INFO, pluginName + " difficulty on "
								+ world.getName() + " has been set to "
								+ Difficulty.PEACEFUL);
					} else if (difficulty.equalsIgnoreCase("easy")) {
						world.setDifficulty(Difficulty.EASY);
						log.log(Level.INFO, pluginName + " difficulty on "
								+ world.getName() + " has been set to "
								+ Difficulty.EASY);
					} else if (difficulty.equalsIgnoreCase("normal")) {
						world.setDifficulty(Difficulty.NORMAL);
						log.log(Level.INFO, pluginName + " difficulty on "
								+ world.getName() + " has been set to "
								+ Difficulty.NORMAL);
					} else if (difficulty.equalsIgnoreCase("hard")) {
						world.setDifficulty(Difficulty.HARD);
						log.log(Level.INFO, pluginName + " difficulty on "
								+ world.getName() + " has been set to "
								+ Difficulty.HARD);
					}
				}
			}
		}
		log.log(Level.INFO,
				pluginName + " v" + plugin.getDescription().getVersion()
						+ " has been ENABLED");
	}

	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		// Non-player senders, such as the console, fall through to return false, which Bukkit
		// answers with the command's usage text.
		if (sender instanceof Player) {
			Player player = (Player) sender;
			World world = null;
			String commandAction = "";
			String commandWorld = "";
			String commandDifficulty = "";
			// initialize the command arguments dependent on their count
			if (args.length > 0 && args.length < 4) {
				commandAction = args[0]; // SET, VIEW, HELP, LIST
				if (args.length == 2) {
					commandWorld = args[1]; // WORLDNAME
				} else if (args.length == 3) {
					commandWorld = args[1]; // WORLDNAME
					// Lowercased here so the value that updateConfig stores is lowercase, e.g.
					// "HARD" is stored as "hard".
					commandDifficulty = args[2].toLowerCase(); // DIFFICULTY
				}
			} else if (args.length == 0) {
				player.sendMessage(pluginName + " Insufficient parameters");
				return false;
			} else if (args.length > 3) {
				player.sendMessage(pluginName + " Too many parameters");
				return false;
			}
			// initialize the world variable dependent on the argument provided
			// (world or current)
			if (!commandWorld.equals("")) {
				// "this" and "current", in any case, mean the world the player is standing in.
				if (commandWorld.equalsIgnoreCase("this")
						|| commandWorld.equalsIgnoreCase("current")) {
					world = player.getWorld();
				} else if (!commandWorld.equalsIgnoreCase("")
						&& !commandWorld.equalsIgnoreCase("this")
						&& !commandWorld.equalsIgnoreCase("current")) {
					// Any other name is looked up as given; an unknown name ends the command with
					// a message.
					world = plugin.getServer().getWorld(commandWorld);
					if (world == null) {
						player.sendMessage(pluginName
								+ " Could not find a world with that name");
						return false;
					}
				} else {
					player.sendMessage(pluginName
							+ " Something went wrong parsing the world name");
					return false;
				}
			}

			String command = cmd.getName().toLowerCase();
			// The same handler serves all three command names; any other name falls through to
			// return false.
			if (command.equals("worlddifficulty")
					|| command.equals("wd")
					|| command.equals("difficulty")) {

				if (commandAction.equalsIgnoreCase("set")) {
					// Either the worlddifficulty.set permission or operator status allows setting.
					if (player.hasPermission("worlddifficulty.set")
							|| player.isOp()) {
						if (commandDifficulty.equalsIgnoreCase("peaceful")) {
							world.setDifficulty(Difficulty.PEACEFUL);
							plugin.getServer().broadcastMessage(
									pluginName + " Difficulty in "
											+ ChatColor.AQUA + world.getName()
											+ ChatColor.WHITE + " has been changed to "
											+ ChatColor.GREEN + Difficulty.PEACEFUL);
							// The world's difficulty has already changed by this point, whether or
							// not updateConfig saves it.
							updateConfig(persistData, world.getName(), commandDifficulty);
							return true;
						}
						else if (commandDifficulty.equalsIgnoreCase("easy")) {
							world.setDifficulty(Difficulty.EASY);
							plugin.getServer().broadcastMessage(
									pluginName + " Difficulty in "
											+ ChatColor.AQUA + world.getName()
											+ ChatColor.WHITE + " has been changed to "
											+ ChatColor.YELLOW + Difficulty.EASY);
							updateConfig(persistData, world.getName(), commandDifficulty);
							return true;
						}
						else if (commandDifficulty.equalsIgnoreCase("normal")) {
							world.setDifficulty(Difficulty.NORMAL);
							plugin.getServer().broadcastMessage(
									pluginName + " Difficulty in "
											+ ChatColor.AQUA + world.getName()
											+ ChatColor.WHITE + " has been changed to "
											+ ChatColor.GOLD + Difficulty.NORMAL);
							updateConfig(persistData, world.getName(), commandDifficulty);
							return true;
						}
						else if (commandDifficulty.equalsIgnoreCase("hard")) {
							world.setDifficulty(Difficulty.HARD);
							plugin.getServer().broadcastMessage(
									pluginName + " Difficulty in "
											+ ChatColor.AQUA + world.getName()
											+ ChatColor.WHITE + " has been changed to "
											+ ChatColor.RED + Difficulty.HARD);
							updateConfig(persistData, world.getName(), commandDifficulty);
							return true;
						} else { // Command did not contain a known difficulty
							player.sendMessage(pluginName
									+ " You must specify a difficulty");
							return false;
						}
					}
					else { // User does not have permission to set difficulties
						player.sendMessage(pluginName
								+ " You do not have permission to change the difficulty");
						return false;
					}

				} else if (commandAction.equalsIgnoreCase("view")) {
					// view needs a world argument; with only the action word, world is null.
					if (world == null) {
						player.sendMessage(pluginName + " Insufficient parameters");
						return false;
					}
					Difficulty difficulty;
					difficulty = world.getDifficulty();

					// Each difficulty gets its own reply color: green, yellow, gold and red from
					// peaceful to hard.
					if (difficulty == Difficulty.PEACEFUL) {
						player.sendMessage(pluginName + " The difficulty in "
								+ ChatColor.AQUA
								+ world.getName() + ChatColor.WHITE + " is " + ChatColor.GREEN
								+ Difficulty.PEACEFUL);
						return true;
					} else if (difficulty == Difficulty.EASY) {
						player.sendMessage(pluginName + " The difficulty in "
								+ ChatColor.AQUA 
								+ world.getName() + ChatColor.WHITE + " is " + ChatColor.YELLOW
								+ Difficulty.EASY);
						return true;
					} else if (difficulty == Difficulty.NORMAL) {
						player.sendMessage(pluginName + " The difficulty in "
								+ ChatColor.AQUA
								+ world.getName() + ChatColor.WHITE + " is " + ChatColor.GOLD
								+ Difficulty.NORMAL);
						return true;
					} else if (difficulty == Difficulty.HARD) {
						player.sendMessage(pluginName + " The difficulty in "
								+ ChatColor.AQUA
								+ world.getName() + ChatColor.WHITE + " is " + ChatColor.RED
								+ Difficulty.HARD);
						return true;
					}
				}
				else if (commandAction.equalsIgnoreCase("help")) {
					// Help text goes only to the requesting player, unlike set, which broadcasts
					// to the whole server.
					player.sendMessage("=============== " + pluginName + " ===============");
					player.sendMessage("");
					player.sendMessage("If you wish to edit/view the difficulty of the current world, use " + 
							 ChatColor.DARK_AQUA + "CURRENT" + ChatColor.WHITE + " or " + ChatColor.DARK_AQUA + "THIS" + ChatColor.WHITE + " as the world name");
					player.sendMessage("/wd help -- Displays a list of all commands in WorldDifficulty ");
					player.sendMessage("/wd list -- Displays a list of all the difficulties");
					player.sendMessage("/wd view <world> -- Displays the difficulty of the specified world");
					player.sendMessage("/wd set <world> <difficulty> -- Sets the difficulty of the specified world");
					player.sendMessage("");
					player.sendMessage("============================================");
					return true;
				}
				else if (commandAction.equalsIgnoreCase("list")) {
					player.sendMessage(pluginName + " Available difficulties are " + ChatColor.GREEN
							+ "Peaceful," + ChatColor.YELLOW + " Easy," + ChatColor.GOLD + " Normal" + ChatColor.WHITE + " and"
							+ ChatColor.RED + " Hard");
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * When update is true, writes worlds.<worldName>.difficulty and saves config.yml at once; for
	 * example, update true, "world", "easy" stores easy under worlds.world.difficulty, which
	 * onEnable reads back on the next enable.
	 */
	private void updateConfig(boolean update, String worldName, String difficulty) {
		if (update) {
			config.set("worlds." + worldName + ".difficulty", difficulty);
			plugin.saveConfig();
		} else {
			// Reached whenever persistence is disabled, so every successful set command then logs
			// this warning.
			log.log(Level.WARNING, "something went wrong updating");
		}
	}
}
