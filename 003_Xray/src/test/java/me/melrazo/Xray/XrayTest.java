/*
 * Tests the Xray plugin's /xray command on a flat two-layer patch of columns. The command must
 * answer with glass block-change packets for the lower layer around the player, leaving out the
 * ore and leaving the real blocks untouched. It must also refuse a player without Xray.see, a call
 * with extra arguments, and the console. join() builds the terrain, adds the player with the
 * permission and loads the plugin before each test; xray() collects the packets that one command
 * produces.
 */
package me.melrazo.Xray;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.Packet;
import net.minecraft.server.Packet53BlockChange;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XrayTest {

	@TempDir
	File data;
	Server server = new Server();
	World world = server.addWorld("world");
	CraftPlayer player;

	@BeforeEach
	void join() throws Exception {
		// Columns 80..119: stone at y 0 (a diamond ore at 90,0,90), grass on top at y 1.
		for (int x = 80; x < 120; x++) {
			for (int z = 80; z < 120; z++) {
				// Only column 90,90 gets id 56 at y 0; every other column in 80..119 gets id 1.
				world.getHandle().setTypeId(x, 0, z, x == 90 && z == 90 ? 56 : 1);
				world.getHandle().setTypeId(x, 1, z, 2);
			}
		}
		// Standing at 100.5 puts the player in column 100. The expected square 85..114 therefore
		// runs from 15 columns below to 14 above that column, inside the built 80..119 patch.
		player = server.addPlayer("Steve", world, 100.5, 2, 100.5);
		player.permissions.add("Xray.see");
		server.loadPlugin("Xray", data);
	}

	/** Runs /xray and gives the positions of the glass block changes it sent. */
	Set<List<Integer>> xray() {
		// Clearing first keeps packets from earlier commands out of the result.
		player.getHandle().netServerHandler.sent.clear();
		server.dispatchCommand(player, "/xray");
		Set<List<Integer>> shown = new HashSet<>();
		for (Packet p : player.getHandle().netServerHandler.sent) {
			// The cast fails the test if the command sent any other kind of packet.
			Packet53BlockChange b = (Packet53BlockChange) p;
			assertEquals(20, b.material);
			// Positions go into a set, so order does not matter and a position sent twice counts
			// once.
			shown.add(List.of(b.a, b.b, b.c));
		}
		return shown;
	}

	@Test
	void glassPacketsNameTheStoneBelowTheTopInTheSquareAround() {
		Set<List<Integer>> shown = xray();
		Set<List<Integer>> checked = new HashSet<>();
		for (int x = 85; x < 115; x++) {
			for (int z = 85; z < 115; z++) {
				// The ore at 90,0,90 is the only column of the square left out of the expected
				// glass.
				if (x != 90 || z != 90) {
					checked.add(List.of(x, 0, z));
				}
			}
		}
		assertEquals(checked, shown);
		// The packets change only what the player is shown: the world still has stone below and
		// grass on top.
		assertEquals(Material.STONE, world.getBlockAt(85, 0, 85).getType());
		assertEquals(Material.GRASS, world.getHighestBlockAt(85, 85).getType());

		// at -100.5 the player stands in column -101: the square is -116..-87, 30 columns each way
		for (int x = -120; x < -80; x++) {
			for (int z = -120; z < -80; z++) {
				world.getHandle().setTypeId(x, 0, z, 1);
				world.getHandle().setTypeId(x, 1, z, 2);
			}
		}
		// The second /xray must follow the new position. Its column comes from rounding down, so
		// -100.5 becomes -101, not -100, and the square is -101-15 to -101+14.
		player.getHandle().setPosition(-100.5, 2, -100.5);
		shown = xray();
		checked.clear();
		for (int x = -116; x <= -87; x++) {
			for (int z = -116; z <= -87; z++) {
				checked.add(List.of(x, 0, z));
			}
		}
		assertEquals(checked, shown);
	}

	@Test
	void refusesWithoutPermissionWithArgumentsAndFromTheConsole() {
		player.permissions.clear();
		server.dispatchCommand(player, "/xray");
		player.permissions.add("Xray.see");
		server.dispatchCommand(player, "/xray now");
		server.dispatchCommand(server.getConsoleSender(), "/xray");
		// The denied call and the call with an argument each add one message to the player. The
		// console receives both its refusal and the usage line, and nothing was sent as packets.
		assertEquals(List.of("You do not have permission", "/xray"), player.messages);
		assertEquals(List.of("PLAYER_OFFLINE", "/xray"), server.getConsoleSender().messages);
		assertTrue(player.getHandle().netServerHandler.sent.isEmpty());
	}
}
