/*
 * Tests the WorldDifficulty plugin's commands, its config.yml and its behaviour across a restart.
 * Each test builds a server with two worlds and a player. run() dispatches one command line and
 * returns the player's messages, and text() turns them into colour-free text for comparison. A
 * restart is modelled by a second Server that shares only the data folder, so anything that
 * survives must come from what the plugin wrote there.
 */
package org.SyvoTo.WorldDifficulty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Difficulty;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldDifficultyTest {

	@TempDir
	File data;
	Server server = new Server();
	World world = server.addWorld("world");
	World nether = server.addWorld("nether");
	CraftPlayer player = server.addPlayer("Steve", world, 0, 64, 0);

	/**
	 * Returns the player's live message list, not a copy, so the next run clears it. Callers
	 * therefore pass it to text straight away.
	 */
	List<String> run(String line) {
		player.messages.clear();
		server.dispatchCommand(player, line);
		return player.messages;
	}

	String text(List<String> messages) {
		// Removes each section sign and the character after it, which strips the colour codes.
		// Messages are joined with newlines, so a refusal followed by the usage reads as two
		// lines.
		return String.join("\n", messages).replaceAll("\u00A7.", "");
	}

	@Test
	void enableWritesTheDefaultConfigAndAppliesStoredDifficulties() throws Exception {
		server.loadPlugin("WorldDifficulty", data);
		assertTrue(new File(data, "config.yml").exists());
		// With no config present, loading writes a default one and leaves world at NORMAL and
		// nether at EASY.
		assertEquals(Difficulty.NORMAL, world.getDifficulty());
		assertEquals(Difficulty.EASY, nether.getDifficulty());

		// Hard is written in mixed case and insane is not a difficulty. The restart therefore
		// shows that the name match ignores case and that an unknown value leaves nether as it
		// was.
		Files.writeString(new File(data, "config.yml").toPath(), "persistDifficulties: {enabled: true}\n"
				+ "worlds: {world: {difficulty: Hard}, nether: {difficulty: insane}}\n");
		Server restarted = new Server();
		World w = restarted.addWorld("world"), n = restarted.addWorld("nether");
		restarted.loadPlugin("WorldDifficulty", data);
		assertEquals(Difficulty.HARD, w.getDifficulty());
		assertEquals(Difficulty.EASY, n.getDifficulty());
	}

	@Test
	void setBroadcastsSavesAndSurvivesARestart() throws Exception {
		player.permissions.add("worlddifficulty.set");
		JavaPlugin plugin = server.loadPlugin("WorldDifficulty", data);
		run("/difficulty set nether hard");
		assertEquals(Difficulty.HARD, nether.getDifficulty());
		assertEquals("[WorldDifficulty] Difficulty in nether has been changed to HARD", text(server.broadcasts));
		// Only the data folder is shared with the restarted server, so the HARD it finds must come
		// from what the plugin stored there.
		server.disablePlugin(plugin);

		Server restarted = new Server();
		World again = restarted.addWorld("nether");
		restarted.loadPlugin("WorldDifficulty", data);
		assertEquals(Difficulty.HARD, again.getDifficulty());
	}

	@Test
	void setRefusesBadInput() throws Exception {
		player.permissions.add("worlddifficulty.set");
		server.loadPlugin("WorldDifficulty", data);
		// Every refusal below is the plugin's own message followed by this usage line.
		String usage = "/wd help | list | view <world|this|current> | set <world|this|current> <difficulty>";
		assertEquals("[WorldDifficulty] Insufficient parameters\n" + usage, text(run("/wd")));
		assertEquals("[WorldDifficulty] Too many parameters\n" + usage, text(run("/wd set world hard now")));
		assertEquals("[WorldDifficulty] Could not find a world with that name\n" + usage, text(run("/wd set end hard")));
		// insane is not a known difficulty, so the command is refused instead of applied.
		assertEquals("[WorldDifficulty] You must specify a difficulty\n" + usage, text(run("/wd set this insane")));
		player.permissions.clear();
		// The arguments here are valid, so only the missing worlddifficulty.set permission stops
		// the change.
		assertEquals("[WorldDifficulty] You do not have permission to change the difficulty\n" + usage,
				text(run("/wd set this peaceful")));
		// None of the refused commands changed a difficulty or broadcast anything.
		assertEquals(Difficulty.NORMAL, world.getDifficulty());
		assertTrue(server.broadcasts.isEmpty());
	}

	@Test
	void viewShowsTheWorldsDifficulty() throws Exception {
		server.loadPlugin("WorldDifficulty", data);
		// Set directly on the world, so view must report the world's current difficulty rather
		// than a stored one.
		nether.setDifficulty(Difficulty.PEACEFUL);
		assertEquals("[WorldDifficulty] The difficulty in nether is PEACEFUL", text(run("/worlddifficulty view nether")));
		// current resolves to the player's own world, and /worlddifficulty and /wd reach the same
		// command.
		assertEquals("[WorldDifficulty] The difficulty in world is NORMAL", text(run("/wd view current")));
		assertEquals("[WorldDifficulty] Insufficient parameters\n/wd help | list | view <world|this|current> | set <world|this|current> <difficulty>",
				text(run("/wd view")));
	}

	@Test
	void helpAndListTellTheCommandsAndDifficulties() throws Exception {
		server.loadPlugin("WorldDifficulty", data);
		assertTrue(text(run("/wd help")).contains("/wd set <world> <difficulty> -- Sets the difficulty"));
		// list gives the four difficulties in a fixed order, joined with commas and a final "and".
		assertEquals("[WorldDifficulty] Available difficulties are Peaceful, Easy, Normal and Hard", text(run("/wd list")));
	}
}
