/*
 * Runs one Bukkit plugin interactively: it reads key=value options, builds a server with two
 * worlds and a patch of terrain around the player, and loads the plugin. It then dispatches each
 * non-blank line from standard input as the player's command. After every command it prints only
 * what is new since the dispatch, namely broadcasts, the player's own messages and a summary of
 * block-change packets. At end of input it disables the plugin.
 */
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.server.Packet;
import net.minecraft.server.Packet53BlockChange;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Starts one Bukkit plugin on the stand-in server the way a server would, then runs each line typed on
 * standard input as the player's command and prints what the player and the server broadcast got.
 * Arguments, key=value: plugin (the plugin.yml name, e.g. Xray or WorldDifficulty), data (the
 * plugin's data folder, default target/plugins/<plugin>), player, x, z, perms (comma separated), op.
 */
public class PluginHost {

	private static final Logger LOG = Logger.getLogger("Minecraft");

	public static void main(String[] args) throws Exception {
		Map<String, String> opt = new HashMap<String, String>(Map.of("player", "Steve", "x", "0.5", "z", "0.5",
				"perms", "", "op", "false"));
		for (String arg : args) {
			// Splits at the first '=' only, so values may contain '='. An argument with no '='
			// maps its whole text to an empty value, and later arguments replace defaults and
			// earlier ones.
			String[] kv = arg.split("=", 2);
			opt.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		// The "Minecraft" logger prints only through the handler below, one line per record with
		// its level, instead of through the parent handlers.
		LOG.setUseParentHandlers(false);
		LOG.addHandler(new Handler() {
			public void publish(LogRecord r) {
				System.out.println("[server " + r.getLevel() + "] " + r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});

		Server server = new Server();
		World world = server.addWorld("world");
		server.addWorld("world_nether");
		// The player's block column comes from rounding down, so x=-0.5 gives column -1. The
		// terrain is centred on that column.
		int px = (int) Math.floor(Double.parseDouble(opt.get("x"))), pz = (int) Math.floor(Double.parseDouble(opt.get("z")));
		terrain(world.getHandle(), px, pz);
		// The player starts at y 8, above the top terrain layer at y 6.
		CraftPlayer player = server.addPlayer(opt.get("player"), world, Double.parseDouble(opt.get("x")), 8,
				Double.parseDouble(opt.get("z")));
		// Any value other than "true", in any case, leaves the player without op.
		player.op = Boolean.parseBoolean(opt.get("op"));
		// The default empty perms splits to a single empty string, which the check below skips, as
		// it does any empty entry between commas.
		for (String p : opt.get("perms").split(",")) {
			if (!p.isEmpty()) {
				player.permissions.add(p);
			}
		}
		// Without a data option the folder is target/plugins/ plus the plugin name.
		File data = new File(opt.getOrDefault("data", "target/plugins/" + opt.get("plugin")));
		JavaPlugin plugin = server.loadPlugin(opt.get("plugin"), data);
		System.out.println(plugin.getDescription().getName() + " enabled; " + player.getName() + " is in world at x="
				+ opt.get("x") + " z=" + opt.get("z") + ", op=" + player.op + ", permissions=" + player.permissions);

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		List<Packet> sent = player.getHandle().netServerHandler.sent;
		for (String line; (line = in.readLine()) != null;) {
			if (line.isBlank()) {
				continue;
			}
			// Sizes are recorded before the dispatch so that the sublists after it hold only what
			// this command produced.
			int messages = player.messages.size(), broadcasts = server.broadcasts.size(), packets = sent.size();
			System.out.println("> " + line);
			server.dispatchCommand(player, line);
			for (String b : server.broadcasts.subList(broadcasts, server.broadcasts.size())) {
				System.out.println("  broadcast: " + plain(b));
			}
			for (String m : player.messages.subList(messages, player.messages.size())) {
				// A message that also appears among this command's broadcasts is skipped, so a
				// broadcast the player also received prints once.
				if (!server.broadcasts.subList(broadcasts, server.broadcasts.size()).contains(m)) {
					System.out.println("  to " + player.getName() + ": " + plain(m));
				}
			}
			if (sent.size() > packets) {
				System.out.println("  to " + player.getName() + ": " + describe(sent.subList(packets, sent.size())));
			}
		}
		// Disabling at end of input runs the plugin's disable step, as a server stop would.
		server.disablePlugin(plugin);
	}

	/** 49 by 49 columns around the player: stone with a few ores, gravel and dirt, grass on top, sand to the east. */
	static void terrain(net.minecraft.server.World w, int px, int pz) {
		// Ore ids placed at y 2 when the mixing value below is under 4.
		int[] ores = { 16, 15, 14, 56 };
		for (int x = px - 24; x <= px + 24; x++) {
			for (int z = pz - 24; z <= pz + 24; z++) {
				for (int y = 0; y < 4; y++) {
					w.setTypeId(x, y, z, 1);
				}
				// A fixed mix of the coordinates in 0..22. For example, x=0,z=0 gives 0, which
				// puts ores[0] at y 2 and the r%5 branch at y 4, while x=1,z=0 gives 7 and plain
				// blocks.
				int r = Math.floorMod(x * 7 + z * 13, 23);
				w.setTypeId(x, 2, z, r < ores.length ? ores[r] : 1);
				// Columns more than 10 east of the player's column take the sand layers at y 4 to
				// 6.
				boolean sand = x > px + 10;
				w.setTypeId(x, 4, z, sand ? 24 : r % 5 == 0 ? 13 : 3);
				w.setTypeId(x, 5, z, sand ? 12 : 3);
				w.setTypeId(x, 6, z, sand ? 12 : 2);
			}
		}
	}

	/**
	 * Summarizes packets as a count, the number turned to glass and the bounding box of their
	 * positions. The caller passes only a non-empty list, so the min and max values are always
	 * replaced. The cast assumes every packet is a block change.
	 */
	static String describe(List<Packet> packets) {
		int[] min = { Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE }, max = { Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE };
		int glass = 0;
		for (Packet p : packets) {
			Packet53BlockChange b = (Packet53BlockChange) p;
			int[] at = { b.a, b.b, b.c };
			for (int i = 0; i < 3; i++) {
				min[i] = Math.min(min[i], at[i]);
				max[i] = Math.max(max[i], at[i]);
			}
			// A packet counts as glass when its material is id 20.
			glass += b.material == 20 ? 1 : 0;
		}
		return packets.size() + " block changes (" + glass + " to glass, id 20) at x " + min[0] + ".." + max[0] + ", y "
				+ min[1] + ".." + max[1] + ", z " + min[2] + ".." + max[2];
	}

	static String plain(String message) {
		return message.replaceAll("\u00A7.", "");
	}
}
