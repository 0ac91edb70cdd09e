/*
 * Tests the factory block's liquid machines: the crucible at meta 5 melts cobblestone into lava,
 * the precipitator at meta 4 and the extruder at meta 6 turn tank contents into a selected item,
 * and the accumulator at meta 7 gathers water. Each test builds its own world and places machines
 * in a row along x at y 64. Tank levels are read through qty and saved state through the tag that
 * b fills. Selection changes go through select, which sends the update packet a client would.
 */
package cofh.thermalexpansion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import buildcraft.api.ILiquidContainer;
import buildcraft.api.Orientations;

import cofh.thermalexpansion.core.TileReconfigInventory;
import cofh.thermalexpansion.core.network.PacketPayload;
import cofh.thermalexpansion.core.network.PacketUpdate;
import cofh.thermalexpansion.factory.*;

import forge.MessageManager;

import java.util.List;

import net.minecraft.server.Block;
import net.minecraft.server.Container;
import net.minecraft.server.EntityPlayer;
import net.minecraft.server.Item;
import net.minecraft.server.ItemStack;
import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.Packet250CustomPayload;
import net.minecraft.server.World;
import net.minecraft.server.mod_ThermalExpansionFactory;

import org.junit.jupiter.api.Test;

class LiquidMachinesTest {

	static final int WATER = Block.STATIONARY_WATER.id, LAVA = Block.STATIONARY_LAVA.id;

	static <T> T place(World world, int meta, int x) {
		world.setTypeIdAndData(x, 64, 0, mod_ThermalExpansionFactory.blockFactory.id, meta);
		return (T) world.getTileEntity(x, 64, 0);
	}

	static void tick(World world, int n) {
		for (int i = 0; i < n; i++)
			world.tick();
	}

	static int qty(ILiquidContainer tile, int slot) {
		return tile.getLiquidSlots()[slot].getLiquidQty();
	}

	static NBTTagCompound nbt(TileReconfigInventory tile) {
		NBTTagCompound tag = new NBTTagCompound();
		tile.b(tag);
		return tag;
	}

	/**
	 * The payload has room for one int, the selection, and is dispatched as if it came over that
	 * player's connection; id is the packet id the tests pair with each machine.
	 */
	static void select(EntityPlayer player, int id, TileReconfigInventory tile, int selection) {
		PacketPayload payload = new PacketPayload(1, 0, 0);
		payload.intPayload[0] = selection;
		MessageManager.getInstance().dispatchIncomingMessage(player.netServerHandler.networkManager,
				(Packet250CustomPayload) new PacketUpdate(id, tile.x, tile.y, tile.z, payload).getPacket());
	}

	/**
	 * Energy is added before each tick so the crucible has power on every tick; the result is the
	 * lava tank level afterwards.
	 */
	static int melt(World world, TileLavaGen lava, int ticks, int mj) {
		for (int i = 0; i < ticks; i++) {
			lava.getPowerProvider().receiveEnergy(mj);
			world.tick();
		}
		return qty(lava, 0);
	}

	@Test
	void magmaCrucibleMeltsCobbleFillsBucketAndFeedsExtruder() throws Exception {
		World world = ModTestHost.world();
		TileLavaGen lava = place(world, 5, 0);
		lava.setItem(1, new ItemStack(Block.COBBLESTONE));
		assertEquals(1000, melt(world, lava, 500, 40));
		// With false, empty reports 300 but leaves the tank at 1000.
		assertEquals(300, lava.empty(300, false));
		assertEquals(1000, qty(lava, 0));
		lava.setItem(1, new ItemStack(Item.BUCKET));
		// An empty bucket in the input slot takes a full 1000 in one tick and leaves the tank
		// empty.
		assertEquals(0, melt(world, lava, 1, 40));
		assertEquals(Item.LAVA_BUCKET.id, lava.getItem(1).id);
		// The extruder placed beside the crucible receives lava from it.
		TileRockGen rock = place(world, 6, 1);
		lava.setItem(1, new ItemStack(Block.COBBLESTONE));
		melt(world, lava, 100, 40);
		assertEquals(180, qty(rock, 0));
	}

	@Test
	void glacialPrecipitatorTakesBucketAndMakesTheSelectedItem() throws Exception {
		World world = ModTestHost.world();
		EntityPlayer player = ModTestHost.connect(world, "ice");
		TileIceGen ice = place(world, 4, 0);
		ice.setItem(0, new ItemStack(Item.WATER_BUCKET));
		// getContents hands back the same stack objects, not copies.
		assertSame(ice.getItem(0), ice.getContents()[0]);
		world.setPowered(0, 64, 0, true);
		// One tick empties the water bucket into the tank and leaves the empty bucket in slot 0.
		tick(world, 1);
		assertEquals(Item.BUCKET.id, ice.getItem(0).id);
		assertEquals(1000, qty(ice, 0));
		ice.setItem(0, null);
		tick(world, 50);
		// With no selection sent, the output is snowballs.
		assertEquals(Item.SNOW_BALL.id, ice.getItem(0).id);
		ice.setItem(0, null);
		ice.fill(Orientations.Unknown, 1000, WATER, true);
		// Selection 2 switches the output to ice.
		select(player, 4, ice, 2);
		tick(world, 150);
		assertEquals(Block.ICE.id, ice.getItem(0).id);
		assertEquals(850, qty(ice, 0));
	}

	@Test
	void igneousExtruderMakesObsidianFromBuckets() throws Exception {
		World world = ModTestHost.world();
		EntityPlayer player = ModTestHost.connect(world, "rock");
		TileRockGen rock = place(world, 6, 0);
		select(player, 6, rock, 2);
		// One lava bucket and one water bucket, one tick each; after the obsidian is made both
		// tanks are back at 0.
		for (Item bucket : new Item[] { Item.LAVA_BUCKET, Item.WATER_BUCKET }) {
			rock.setItem(0, new ItemStack(bucket));
			tick(world, 1);
		}
		rock.setItem(0, null);
		world.setPowered(0, 64, 0, true);
		tick(world, 150);
		assertEquals(Block.OBSIDIAN.id, rock.getItem(0).id);
		assertEquals(0, qty(rock, 0) + qty(rock, 1));
	}

	@Test
	void aqueousAccumulatorGathersFeedsFillsAndSaves() throws Exception {
		World world = ModTestHost.world();
		TileWaterGen water = place(world, 7, 0);
		TileIceGen ice = place(world, 4, 1);
		// Two still water blocks, beside and above, and one flowing water block below.
		world.setTypeId(-1, 64, 0, WATER);
		world.setTypeId(0, 65, 0, WATER);
		world.setTypeId(0, 63, 0, Block.WATER.id);
		tick(world, 40);
		// In 40 ticks 2000 is gathered in all, and 800 of it is passed on to the precipitator.
		assertEquals(800, qty(ice, 0));
		assertEquals(1200, qty(water, 0));
		water.setItem(0, new ItemStack(Item.BUCKET));
		tick(world, 1);
		assertEquals(Item.WATER_BUCKET.id, water.getItem(0).id);
		TileWaterGen copy = new TileWaterGen();
		// The copy is built from the tag alone and must carry both the tank level and the filled
		// bucket.
		copy.a(nbt(water));
		assertEquals(230, qty(copy, 0));
		assertEquals(Item.WATER_BUCKET.id, copy.getItem(0).id);
		// With the precipitator removed nothing draws water off, and 200 ticks fill the tank to
		// its 10000 cap.
		world.setTypeId(1, 64, 0, 0);
		tick(world, 200);
		assertEquals(10000, qty(water, 0));
		// a running precipitator beside it keeps its snowball: the bucket slot takes nothing from the sides
		water.setItem(0, null);
		ice = place(world, 4, 1);
		world.setPowered(1, 64, 0, true);
		tick(world, 110);
		assertNull(water.getItem(0));
		assertEquals(Item.SNOW_BALL.id, ice.getItem(0).id);
	}

	@Test
	void fullTanksAndBucketsTheyCannotTake() throws Exception {
		World world = ModTestHost.world();
		TileLavaGen lava = place(world, 5, 0);
		// Eleven cobblestone: ten melts at 1000 each fill the 10000 tank, and the last stays in
		// the slot.
		lava.setItem(1, new ItemStack(Block.COBBLESTONE, 11));
		assertEquals(10000, melt(world, lava, 5200, 40));
		assertEquals(1, lava.getItem(1).count);
		TileIceGen ice = place(world, 4, 2);
		TileRockGen rock = place(world, 6, 4);
		for (ILiquidContainer tile : List.of(ice, rock)) {
			// Filling 9500 and then offering 1000 without committing shows 500 of room, a 10000
			// cap for both machines.
			assertEquals(9500, tile.fill(Orientations.Unknown, 9500, WATER, true));
			assertEquals(500, tile.fill(Orientations.Unknown, 1000, WATER, false));
		}
		// Slot 0 of the extruder is its lava tank and slot 1 its water tank; 9800 lava leaves 200
		// of room.
		rock.fill(Orientations.Unknown, 9800, LAVA, true);
		ice.setItem(0, new ItemStack(Item.WATER_BUCKET));
		rock.setItem(0, new ItemStack(Item.LAVA_BUCKET));
		tick(world, 1);
		// Neither tank has room for a whole bucket, so both buckets stay full and both levels stay
		// unchanged.
		assertEquals(Item.WATER_BUCKET.id, ice.getItem(0).id);
		assertEquals(Item.LAVA_BUCKET.id, rock.getItem(0).id);
		assertEquals(9500, qty(ice, 0));
		assertEquals(9800, qty(rock, 0));
	}

	@Test
	void crucibleMeltsAgainAfterABurnThatOvershot() throws Exception {
		World world = ModTestHost.world();
		TileLavaGen lava = place(world, 5, 0);
		lava.setItem(1, new ItemStack(Block.COBBLESTONE));
		int first = melt(world, lava, 700, 30);
		lava.setItem(1, new ItemStack(Block.COBBLESTONE));
		// A new cobblestone after the first 700 ticks still melts, adding 100 in 50 ticks at 40
		// MJ.
		assertEquals(first + 100, melt(world, lava, 50, 40));
	}

	@Test
	void redstoneOffResetsProgressAndSelectionWaitsForTheItem() throws Exception {
		World world = ModTestHost.world();
		EntityPlayer player = ModTestHost.connect(world, "sel");
		TileIceGen ice = place(world, 4, 0);
		TileRockGen rock = place(world, 6, 2);
		ice.fill(Orientations.Unknown, 5000, WATER, true);
		rock.fill(Orientations.Unknown, 5000, WATER, true);
		// The extruder gets both water and lava so that it can run.
		rock.fill(Orientations.Unknown, 5000, LAVA, true);
		for (TileReconfigInventory tile : List.of(ice, rock)) {
			world.setPowered(tile.x, 64, 0, true);
			tick(world, 20);
			// procTime counts one per powered tick, and losing power for a single tick resets it.
			assertEquals(20, nbt(tile).getInt("procTime"));
			world.setPowered(tile.x, 64, 0, false);
			tick(world, 1);
			assertEquals(0, nbt(tile).getInt("procTime"));
		}
		world.setPowered(2, 64, 0, true);
		tick(world, 20);
		select(player, 6, rock, 2);
		// The second selection, 3, is refused while 2 is pending: curSel stays 2 and lastSel is
		// still 0.
		select(player, 6, rock, 3);
		assertEquals(2, nbt(rock).getByte("curSel"));
		assertEquals(0, nbt(rock).getByte("lastSel"));
		tick(world, 30);
		// The item begun under the old selection finishes first as cobblestone, and only then does
		// lastSel become 2.
		assertEquals(Block.COBBLESTONE.id, rock.getItem(0).id);
		assertEquals(2, nbt(rock).getByte("lastSel"));
		tick(world, 150);
		// The new selection's output does not join the cobblestone, so its count stays 1.
		assertEquals(1, rock.getItem(0).count);
	}

	@Test
	void rightClickOpensContainersThatMoveStacksAndSyncProgress() throws Exception {
		World world = ModTestHost.world();
		EntityPlayer player = ModTestHost.connect(world, "gui");
		Class[] containers = { ContainerPowFurnace.class, ContainerPulverizer.class, ContainerSawmill.class, ContainerSmelter.class,
				ContainerIceGen.class, ContainerLavaGen.class, ContainerRockGen.class, ContainerWaterGen.class };
		for (int meta = 0; meta < 8; meta++) {
			// Metas 0 to 7 at x = 0, 2, …, 14, each opening its own container class.
			place(world, meta, meta * 2);
			mod_ThermalExpansionFactory.blockFactory.interact(world, meta * 2, 64, 0, player);
			assertSame(containers[meta], player.activeContainer.getClass());
		}
		TileRockGen rock = (TileRockGen) world.getTileEntity(12, 64, 0);
		player.inventory.items[0] = new ItemStack(Item.WATER_BUCKET);
		Container container = openAt(world, player, 12);
		// After a(28) the bucket has left player slot 0 for the extruder's slot 0; a(0) moves it
		// back, into player slot 8.
		container.a(28);
		assertNull(player.inventory.items[0]);
		assertEquals(Item.WATER_BUCKET.id, rock.getItem(0).id);
		container.a(0);
		assertEquals(Item.WATER_BUCKET.id, player.inventory.items[8].id);
		TileIceGen ice = (TileIceGen) world.getTileEntity(8, 64, 0);
		ice.fill(Orientations.Unknown, 2000, WATER, true);
		world.setPowered(8, 64, 0, true);
		tick(world, 7);
		container = openAt(world, player, 8);
		// Opening sends progress 7 and the 2000 water level as container data.
		assertEquals(7, player.containerData.get(0));
		assertEquals(2000, player.containerData.get(1));
		tick(world, 3);
		container.a();
		// After three more ticks, the progress value reads 10 once container.a() has run.
		assertEquals(10, player.containerData.get(0));
	}

	/**
	 * Relies on interact leaving the opened container as the player's active one.
	 */
	static Container openAt(World world, EntityPlayer player, int x) {
		mod_ThermalExpansionFactory.blockFactory.interact(world, x, 64, 0, player);
		return player.activeContainer;
	}
}
