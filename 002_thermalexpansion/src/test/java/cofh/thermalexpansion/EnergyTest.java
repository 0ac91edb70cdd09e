/*
 * Exercises energy cells, the IC2 rectifier and inverters, and the wrench and hammer side and
 * facing rules they share with factory machines through TileReconfigRoot. Each test starts from a
 * fresh ModTestHost world with one connected player. The tests drive blocks through place, use and
 * tick, then assert on side arrays, facing, stored energy and the packets queued for each player.
 */
package cofh.thermalexpansion;

import static org.junit.jupiter.api.Assertions.*;

import cofh.thermalexpansion.core.ContainerReconfigTool;
import cofh.thermalexpansion.core.TileReconfigRoot;
import cofh.thermalexpansion.core.network.PacketReconfigTileRoot;
import cofh.thermalexpansion.energy.ContainerEnergyStorage;
import cofh.thermalexpansion.energy.TileEnergyStorage;
import cofh.thermalexpansion.energy.TileEnergyStorageIron;
import cofh.thermalexpansion.energy.ic2.TileEnergyInverter;
import cofh.thermalexpansion.energy.ic2.TileEnergyRectifier;
import cofh.thermalexpansion.factory.TilePulverizer;

import forge.MessageManager;

import ic2.api.Direction;

import net.minecraft.server.Block;
import net.minecraft.server.BuildCraftCore;
import net.minecraft.server.EntityPlayer;
import net.minecraft.server.Item;
import net.minecraft.server.ItemStack;
import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.Packet250CustomPayload;
import net.minecraft.server.World;
import net.minecraft.server.mod_ThermalExpansionCore;
import net.minecraft.server.mod_ThermalExpansionEnergy;
import net.minecraft.server.mod_ThermalExpansionFactory;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EnergyTest {

	World world;
	EntityPlayer player;

	@BeforeEach
	void setUp() throws Exception {
		world = ModTestHost.world();
		player = ModTestHost.connect(world, "Steve");
	}

	/**
	 * The cast is unchecked, so a tile of the wrong type fails only where the caller assigns it.
	 */
	@SuppressWarnings("unchecked")
	<T> T place(Block block, int meta, int x, int y, int z) {
		world.setTypeIdAndData(x, y, z, block.id, meta);
		return (T) world.getTileEntity(x, y, z);
	}

	/**
	 * A null item leaves slot 0 empty, which the tests use as a bare hand; the result is whatever
	 * the block's interact reports.
	 */
	boolean use(Item item, boolean sneak, int x, int y, int z) {
		player.inventory.items[0] = item == null ? null : new ItemStack(item);
		player.sneaking = sneak;
		return Block.byId[world.getTypeId(x, y, z)].interact(world, x, y, z, player);
	}

	void tick(int n) {
		for (int i = 0; i < n; i++)
			world.tick();
	}

	@Test
	void wrenchAndHammerOnFactoryCellAndConverter() {
		Block[] blocks = { mod_ThermalExpansionFactory.blockFactory, mod_ThermalExpansionEnergy.blockEnergy, mod_ThermalExpansionEnergy.blockEnergyIC2 };
		// The facing each block must have after one plain hammer use, starting from facing 2.
		int[] rotated = { 5, 3, 5 };
		for (int n = 0; n < 3; n++) {
			TileReconfigRoot tile = place(blocks[n], 1, 0, 64, 4 * n);
			tile.setFacing(2);
			// eyes at 64.62, looking west at the block's east face (5)
			player.setPosition(3.5, 63, 4 * n + 0.5);
			player.yaw = 90;
			// Snapshot taken before the sneaking wrench use, which must change only the side the
			// player looks at.
			byte[] expected = tile.sideConfig.clone();
			assertTrue(use(BuildCraftCore.wrenchItem, true, 0, 64, 4 * n));
			assertNotEquals(expected[5], tile.sideConfig[5]);
			// Copying the new side 5 value back lets the array check prove that no other side
			// moved.
			expected[5] = tile.sideConfig[5];
			assertArrayEquals(expected, tile.sideConfig);
			assertTrue(use(mod_ThermalExpansionCore.reconfigTool, false, 0, 64, 4 * n));
			assertEquals(rotated[n], tile.facing);
			// on the machine and the inverter both changes reach the player in one update next tick
			player.netServerHandler.sent.clear();
			tick(1);
			// Index 1, the energy cell, is left out of the packet count.
			if (n != 1)
				assertEquals(1, player.netServerHandler.sent.size());
			assertTrue(use(mod_ThermalExpansionCore.reconfigTool, true, 0, 64, 4 * n));
			assertInstanceOf(ContainerReconfigTool.class, player.activeContainer);
			// Cleared so the next block's container check cannot pass because of this one.
			player.activeContainer = null;
		}
	}

	@Test
	void facingSideEmptyHandAndVanillaBlocks() {
		TileReconfigRoot tile = place(mod_ThermalExpansionEnergy.blockEnergyIC2, 0, 0, 64, 0);
		tile.setFacing(5);
		// Standing above and looking straight down makes the top face, side 1, the target.
		player.setPosition(0.5, 66, 0.5);
		player.pitch = 90;
		byte[] before = tile.sideConfig.clone();
		assertFalse(use(null, true, 0, 64, 0));
		assertTrue(use(BuildCraftCore.wrenchItem, true, 0, 64, 0));
		assertEquals(0, tile.sideConfig[1]);
		assertEquals(before[5], tile.sideConfig[5]);
		tick(1);
		assertEquals(1, player.netServerHandler.sent.size());
		// The facing side cannot be cycled.
		assertFalse(tile.incrSide(5));

		Item hammer = mod_ThermalExpansionCore.reconfigTool;
		world.setTypeIdAndData(3, 64, 0, Block.FURNACE.id, 2);
		world.setTypeIdAndData(4, 64, 0, Block.CHEST.id, 2);
		// On a vanilla furnace the hammer rewrites the block data, from 2 to 5, and reports
		// success; on a chest it reports false and leaves the data at 2.
		assertTrue(hammer.onItemUseFirst(new ItemStack(hammer), player, world, 3, 64, 0, 1));
		assertEquals(5, world.getData(3, 64, 0));
		assertFalse(hammer.onItemUseFirst(new ItemStack(hammer), player, world, 4, 64, 0, 1));
		assertEquals(2, world.getData(4, 64, 0));
	}

	@Test
	void clientPacketAppliedThenSentOnceToPlayersInRange() {
		TileEnergyStorage cell = place(mod_ThermalExpansionEnergy.blockEnergy, 0, 0, 64, 0);
		EntityPlayer far = ModTestHost.connect(world, "Far");
		far.setPosition(200, 64, 0);
		player.setPosition(4, 66, -4);
		byte[] sides = { 0, 1, 0, 1, 1, 0 };
		// The packet names the cell's coordinates and carries the new side array and facing 3.
		Packet250CustomPayload packet = (Packet250CustomPayload) new PacketReconfigTileRoot(0, 64, 0, sides, (byte) 3, false, true).getPacket();
		// a player out of reach changes nothing
		byte[] before = cell.sideConfig.clone();
		// Sent first from the player 200 blocks away, so the asserts show it had no effect before
		// the near copy is applied.
		MessageManager.getInstance().dispatchIncomingMessage(far.netServerHandler.networkManager, packet);
		assertArrayEquals(before, cell.sideConfig);
		assertNotEquals(3, cell.facing);
		MessageManager.getInstance().dispatchIncomingMessage(player.netServerHandler.networkManager, packet);
		assertArrayEquals(sides, cell.sideConfig);
		assertEquals(3, cell.facing);
		// Two ticks still give only one update, so the change goes out once and only to players in
		// range.
		tick(2);
		assertEquals(1, player.netServerHandler.sent.size());
		assertEquals(0, far.netServerHandler.sent.size());
	}

	@Test
	void cellsTakeAtTierRatePushOutOfFacingStopUnderRedstone() {
		int[] rate = { 50, 150, 500 };
		for (int m = 0; m < 3; m++) {
			TileEnergyStorage cell = place(mod_ThermalExpansionEnergy.blockEnergy, m, 0, 64, 4 * m);
			// The pulverizer sits east of the cell, on side 5, which the cell is then turned to
			// face.
			TilePulverizer pulverizer = place(mod_ThermalExpansionFactory.blockFactory, 1, 1, 64, 4 * m);
			cell.setFacing(5);
			assertEquals(0, cell.getPowerProvider().energyStored);
			cell.getPowerProvider().energyStored = 1000;
			assertEquals(rate[m], cell.powerRequest());
			tick(1);
			// The pulverizer takes at most 140 in the tick: tier 0 sends 50 and keeps 950, while
			// tiers 1 and 2 both send 140 and keep 860.
			int sent = Math.min(140, rate[m]);
			assertEquals(sent, pulverizer.getPowerProvider().energyStored);
			assertEquals(1000 - sent, cell.getPowerProvider().energyStored);
		}
		TileEnergyStorage cell = (TileEnergyStorage) world.getTileEntity(0, 64, 0);
		cell.getPowerProvider().energyStored = 49990;
		// Near full, the request falls from the tier rate of 50 to 10.
		assertEquals(10, cell.powerRequest());
		world.setPowered(0, 64, 0, true);
		tick(1);
		// Under redstone the cell stops pushing into the pulverizer beside it and reports itself
		// inactive.
		assertEquals(49990, cell.getPowerProvider().energyStored);
		assertFalse(cell.isActive);
	}

	@Test
	void cellSidesGuiAndNbt() {
		TileEnergyStorage cell = place(mod_ThermalExpansionEnergy.blockEnergy, 1, 0, 64, 0);
		cell.setFacing(2);
		// Facing 2 cannot be cycled; side 4 steps to 0 and then to 1.
		assertFalse(cell.incrSide(2));
		assertTrue(cell.incrSide(4));
		assertEquals(0, cell.sideConfig[4]);
		assertTrue(cell.incrSide(4));
		assertEquals(1, cell.sideConfig[4]);
		cell.getPowerProvider().energyStored = 12345;
		// A plain use with an empty hand opens the cell's container, whose first data value
		// mirrors the stored energy.
		assertTrue(use(null, false, 0, 64, 0));
		assertInstanceOf(ContainerEnergyStorage.class, player.activeContainer);
		assertEquals(12345, player.containerData.get(0));

		NBTTagCompound tag = new NBTTagCompound();
		cell.b(tag);
		// The tier 1 cell's tag is loaded into an iron-tier class, and the stored energy must
		// still follow the tag.
		TileEnergyStorage loaded = new TileEnergyStorageIron();
		loaded.a(tag);
		assertEquals(12345, loaded.getPowerProvider().energyStored);
		// the front texture row is the tier's
		assertEquals(cell.getBlockTexture(2), loaded.getBlockTexture(2));
	}

	@Test
	void rectifierTakesEuFromNetIntoMachine() {
		// Meta 1 is an inverter and meta 0 a rectifier; the pulverizer sits below the rectifier.
		TileEnergyInverter inverter = place(mod_ThermalExpansionEnergy.blockEnergyIC2, 1, 0, 64, 0);
		TileEnergyRectifier rectifier = place(mod_ThermalExpansionEnergy.blockEnergyIC2, 0, 1, 64, 0);
		TilePulverizer pulverizer = place(mod_ThermalExpansionFactory.blockFactory, 1, 1, 63, 0);
		// 75 is the least an LV inverter sends: one 30 EU packet at 5/2 MJ per EU, as the inverter
		// test below shows.
		inverter.getPowerProvider().energyStored = 75;
		tick(3);
		assertEquals(0, inverter.getPowerProvider().energyStored);
		assertEquals(0, rectifier.getPowerProvider().energyStored);
		assertEquals(75, pulverizer.getPowerProvider().energyStored);
	}

	@Test
	void rectifierFeedsPerRequestRefusesOverflowStopsUnderRedstone() {
		TileEnergyRectifier rectifier = place(mod_ThermalExpansionEnergy.blockEnergyIC2, 0, 0, 64, 0);
		TilePulverizer pulverizer = place(mod_ThermalExpansionFactory.blockFactory, 1, 0, 63, 0);
		// The cell above takes its tier rate of 50 in the tick even though it faces up, away from
		// the rectifier.
		TileEnergyStorage cell = place(mod_ThermalExpansionEnergy.blockEnergy, 0, 0, 65, 0);
		cell.setFacing(1);
		pulverizer.getPowerProvider().energyStored = 22400 - 30;
		rectifier.getPowerProvider().energyStored = 1000;
		assertFalse(rectifier.demandsEnergy());
		tick(1);
		assertEquals(22400, pulverizer.getPowerProvider().energyStored);
		assertEquals(50, cell.getPowerProvider().energyStored);
		// The rectifier pays out per request: 30 to top off the pulverizer at 22400 and 50 to the
		// cell, so 1000 - 80 = 920.
		assertEquals(920, rectifier.getPowerProvider().energyStored);

		rectifier.getPowerProvider().energyStored = 990;
		// Only 10 MJ of room is left, which is 4 EU at 5/2 MJ per EU, so 26 of the 30 EU offered
		// come back.
		assertEquals(26, rectifier.injectEnergy(Direction.XN, 30));
		assertEquals(1000, rectifier.getPowerProvider().energyStored);
		world.setPowered(0, 64, 0, true);
		tick(1);
		// Under redstone the rectifier keeps its 1000 even though the cell above still has room.
		assertEquals(1000, rectifier.getPowerProvider().energyStored);
	}

	@Test
	void invertersSendTierPacketsOnceStoredChargingOnlyWhatWasTaken() {
		// EU per packet for LV, MV and HV at metas 1 to 3; the MJ needed is packet × 5/2, giving
		// 75, 300 and 1200.
		int[] packet = { 30, 120, 480 };
		for (int m = 1; m <= 3; m++) {
			TileEnergyInverter inverter = place(mod_ThermalExpansionEnergy.blockEnergyIC2, m, 0, 64, 4 * m);
			TileEnergyRectifier rectifier = place(mod_ThermalExpansionEnergy.blockEnergyIC2, 0, 1, 64, 4 * m);
			// Powering the rectifier stops it passing energy on, so its store shows exactly what
			// arrived.
			world.setPowered(1, 64, 4 * m, true);
			// One short of a packet's worth, so nothing may be sent.
			inverter.getPowerProvider().energyStored = packet[m - 1] * 5 / 2 - 1;
			tick(3);
			assertEquals(0, rectifier.getPowerProvider().energyStored);
			inverter.getPowerProvider().energyStored++;
			tick(3);
			// the HV packet (1200 MJ) meets a rectifier that holds only 1000
			int taken = Math.min(1000, packet[m - 1] * 5 / 2);
			assertEquals(taken, rectifier.getPowerProvider().energyStored);
			assertEquals(packet[m - 1] * 5 / 2 - taken, inverter.getPowerProvider().energyStored);
		}
	}

	@Test
	void inverterStopsUnderRedstone() {
		TileEnergyInverter inverter = place(mod_ThermalExpansionEnergy.blockEnergyIC2, 1, 0, 64, 0);
		TileEnergyRectifier rectifier = place(mod_ThermalExpansionEnergy.blockEnergyIC2, 0, 1, 64, 0);
		world.setPowered(1, 64, 0, true);
		world.setPowered(0, 64, 0, true);
		inverter.getPowerProvider().energyStored = 200;
		tick(3);
		assertEquals(0, rectifier.getPowerProvider().energyStored);
		// With both blocks powered, the inverter keeps all 200, even though that is more than an
		// LV packet's 75.
		assertEquals(200, inverter.getPowerProvider().energyStored);
	}
}
