/*
 * Tests the pulverizer, sawmill, furnace and smelter, along with the mod loading that registers
 * blocks, items, tile entities and handlers. Machines are placed through the machine helper as a
 * player would place them, then driven by world ticks with their energy set up front. Results are
 * compared as strings of count, id and data through same. Random outputs are pinned with roll,
 * which swaps the static TileReconfigRoot.thermalRand shared by all tiles, so each test that calls
 * it puts the old generator back in a finally block.
 */
package cofh.thermalexpansion;

import static org.junit.jupiter.api.Assertions.*;

import buildcraft.api.PowerFramework;
import buildcraft.api.PowerProvider;

import cofh.thermalexpansion.core.ItemReconfigTool;
import cofh.thermalexpansion.core.RecipeManager;
import cofh.thermalexpansion.core.TE_DefaultProps;
import cofh.thermalexpansion.core.TE_Proxy;
import cofh.thermalexpansion.core.TileReconfigRoot;
import cofh.thermalexpansion.energy.*;
import cofh.thermalexpansion.energy.ic2.*;
import cofh.thermalexpansion.factory.*;

import forge.MinecraftForge;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import net.minecraft.server.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MachinesTest {

	World world;
	EntityPlayer player;

	@BeforeEach
	void setUp() throws Exception {
		world = ModTestHost.world();
		// Built directly rather than through ModTestHost.connect.
		player = new EntityPlayer(world, "tester");
	}

	/** Places a machine at x,64,0 from a stack as a player looking along yaw 0 (it faces side 2). */
	@SuppressWarnings("unchecked")
	<T extends TileFactoryPowered> T machine(int meta, int x, int energy) {
		ItemStack stack = new ItemStack(mod_ThermalExpansionFactory.blockFactory, 1, meta);
		// Using the item on the top face, side 1, of the block below puts the machine at y 64.
		stack.getItem().interactWith(stack, player, world, x, 63, 0, 1);
		T tile = (T) world.getTileEntity(x, 64, 0);
		tile.getPowerProvider().receiveEnergy(energy);
		return tile;
	}

	void tick(int ticks) {
		for (int t = 0; t < ticks; t++)
			world.tick();
	}

	static void same(String expected, ItemStack stack) {
		assertEquals(expected, String.valueOf(stack));
	}

	/**
	 * Every nextInt call returns value, whatever its bound.
	 */
	static void roll(int value) {
		TileReconfigRoot.thermalRand = new Random() {
			public int nextInt(int bound) {
				return value;
			}
		};
	}

	/**
	 * Ids as read through Item.byId; config ids 28000 and 28001 appear here 256 higher, as 28256
	 * and 28257.
	 */
	static final int PULVERIZED = 28257, MINERAL = 28256;

	@Test
	void loadReadsAndWritesIdsAndRegistersEverything() throws Exception {
		File cfg = TE_Proxy.getPropertyFile();
		String saved = Files.readString(cfg.toPath());
		// Each key must appear as a whole line ending in a newline.
		for (String line : List.of("item.mineral=28000", "item.pulverized=28001", "item.alloy=28002", "item.reconfigTool=28010",
				"block.factory=150", "block.rockwool=152", "block.energyStorage=153", "block.energyIC2=154"))
			assertTrue(saved.contains(line + "\n"), saved);
		assertSame(ThermalExpansionCore.mineralItem, Item.byId[MINERAL]);
		assertSame(ThermalExpansionCore.pulverizedOreItem, Item.byId[PULVERIZED]);
		assertSame(ThermalExpansionCore.alloyItem, Item.byId[28258]);
		// 28010 in the file becomes 28266 in Item.byId, the same 256 offset.
		assertTrue(Item.byId[28266] instanceof ItemReconfigTool);
		assertTrue(Block.byId[150] instanceof BlockFactory && Item.byId[150] instanceof ItemBlockFactory);
		assertTrue(Block.byId[152] instanceof BlockRockwool && Item.byId[152] instanceof ItemBlockRockwool);
		assertTrue(Block.byId[153] instanceof BlockEnergy && Item.byId[153] instanceof ItemBlockEnergy);
		assertTrue(Block.byId[154] instanceof BlockEnergyIC2 && Item.byId[154] instanceof ItemBlockEnergyIC2);
		assertTrue(ModLoader.tileEntities.values().containsAll(List.of(TilePowFurnace.class, TilePulverizer.class, TileSawmill.class,
				TileSmelter.class, TileIceGen.class, TileLavaGen.class, TileRockGen.class, TileWaterGen.class, TileEnergyStorageIron.class,
				TileEnergyStorageGold.class, TileEnergyStorageDiamond.class, TileEnergyRectifier.class, TileEnergyInverterLV.class,
				TileEnergyInverterMV.class, TileEnergyInverterHV.class)));
		assertTrue(MinecraftForge.getGuiHandler(mod_ThermalExpansionCore.instance) instanceof cofh.thermalexpansion.core.GuiHandler);
		assertTrue(MinecraftForge.getGuiHandler(mod_ThermalExpansionEnergy.instance) instanceof cofh.thermalexpansion.energy.GuiHandler);
		assertTrue(MinecraftForge.getGuiHandler(mod_ThermalExpansionFactory.instance) instanceof cofh.thermalexpansion.factory.GuiHandler);
		assertTrue(MinecraftForge.connectionHandlers.stream().anyMatch(h -> h instanceof cofh.thermalexpansion.core.network.ConnectionHandler));
		assertTrue(MinecraftForge.connectionHandlers.stream().anyMatch(h -> h instanceof cofh.thermalexpansion.energy.network.ConnectionHandler));
		assertTrue(PowerFramework.currentFramework instanceof TE_PowerFramework);

		// A second start reads an edited settings file and writes back the missing id; all is put back afterwards.
		Block[] blocks = Block.byId.clone();
		// Both id tables and the static fields are copied first, so the finally block can undo the
		// second load.
		Item[] items = Item.byId.clone();
		mod_ThermalExpansionFactory mod = mod_ThermalExpansionFactory.instance;
		Block factory = mod_ThermalExpansionFactory.blockFactory, rockwool = mod_ThermalExpansionFactory.blockRockwool;
		try {
			// Moves rockwool to 170 and drops the factory line entirely.
			Files.writeString(cfg.toPath(), saved.replace("block.rockwool=152", "block.rockwool=170").replace("block.factory=150\n", ""));
			new mod_ThermalExpansionFactory().load();
			assertEquals(170, mod_ThermalExpansionFactory.blockRockwool.id);
			String written = Files.readString(cfg.toPath());
			// The missing factory key is written back with its default of 150.
			assertTrue(written.contains("block.factory=150\n") && written.contains("block.rockwool=170\n"), written);
			assertTrue(Item.byId[170] instanceof ItemBlockRockwool);
		} finally {
			Files.writeString(cfg.toPath(), saved);
			System.arraycopy(blocks, 0, Block.byId, 0, blocks.length);
			System.arraycopy(items, 0, Item.byId, 0, items.length);
			// Only rockwoolID needs resetting, since factoryID came back as 150 from its default.
			TE_DefaultProps.rockwoolID = 152;
			mod_ThermalExpansionFactory.instance = mod;
			mod_ThermalExpansionFactory.blockFactory = factory;
			mod_ThermalExpansionFactory.blockRockwool = rockwool;
		}
	}

	@Test
	void pulverizerSmashesOreAndPushesItOutIntoANeighbour() {
		TilePulverizer tile = machine(FactoryProps.PULVERIZER, 0, 22400);
		// The furnace on the pulverizer's side 4 (primary output) takes input on its side 5.
		TilePowFurnace furnace = machine(FactoryProps.FURNACE, -1, 0);
		tile.setItem(1, new ItemStack(Block.IRON_ORE, 2));
		Random rand = TileReconfigRoot.thermalRand;
		// A fixed roll of 4 makes the secondary chance hit for both ores.
		roll(4);
		try {
			tick(100);
		} finally {
			TileReconfigRoot.thermalRand = rand;
		}
		same("null", tile.getItem(1));
		same("2x" + MINERAL + "@0", tile.getItem(2));
		same("1x" + PULVERIZED + "@2", tile.getItem(3));
		same("1x" + PULVERIZED + "@2", furnace.getItem(1));
		// 350 energy per ore, so 700 for the two.
		assertEquals(22400 - 2 * 350, tile.getPowerProvider().energyStored);
	}

	@Test
	void pulverizerRampsItsDrawMissesTheChanceAndFillsTheSecondPrimarySlot() {
		TilePulverizer tile = machine(FactoryProps.PULVERIZER, 0, 0);
		PowerProvider power = tile.getPowerProvider();
		tile.setItem(1, new ItemStack(Block.IRON_ORE, 1));
		tile.setItem(3, new ItemStack(ThermalExpansionCore.pulverizedOreItem, 64, 2));
		tick(1);
		// With no stored energy, no progress is made.
		assertEquals(0, tile.getProgressScaled(350));
		power.energyStored = 5600;
		tick(1);
		// The draw rises with the store: 3 per tick at 5600, 7 at 22400.
		assertEquals(5597, power.energyStored);
		power.energyStored = 22400;
		tick(1);
		assertEquals(22393, power.energyStored);
		Random rand = TileReconfigRoot.thermalRand;
		// A roll of 5 misses the secondary chance, unlike the 4 above.
		roll(5);
		try {
			tick(49);
		} finally {
			TileReconfigRoot.thermalRand = rand;
		}
		same("64x" + PULVERIZED + "@2", tile.getItem(3));
		// Slot 3 is already at 64, so the result goes to slot 4.
		same("1x" + PULVERIZED + "@2", tile.getItem(4));
		same("null", tile.getItem(2));
		// A full slot 3 and another item in slot 4: nothing runs.
		tile.setItem(1, new ItemStack(Block.IRON_ORE, 1));
		tile.setItem(4, new ItemStack(Block.SAND, 64));
		power.energyStored = 1000;
		tick(5);
		// Neither primary slot can take the result, so no energy is drawn.
		assertEquals(1000, power.energyStored);
	}

	@Test
	void sawmillCutsLogsIntoPlanksAndSawdust() {
		TileSawmill tile = machine(FactoryProps.SAWMILL, 0, 19200);
		tile.setItem(1, new ItemStack(Block.LOG, 2, 2));
		tick(50);
		// In 50 ticks one of the two logs is cut, giving six of the primary output and one mineral
		// item with data 5.
		same("1x17@2", tile.getItem(1));
		same("6x5@2", tile.getItem(3));
		same("1x" + MINERAL + "@5", tile.getItem(2));
		// A secondary slot holding something else blocks the next log.
		tile.setItem(2, new ItemStack(Block.SAND, 1));
		tick(50);
		same("1x17@2", tile.getItem(1));
		// 300 is the cost of that single cut; the blocked log costs nothing.
		assertEquals(19200 - 300, tile.getPowerProvider().energyStored);
	}

	@Test
	void poweredFurnaceSmeltsWithFurnaceRecipesUntilItsOutputDiffers() {
		TilePowFurnace tile = machine(FactoryProps.FURNACE, 0, 9600);
		tile.setItem(1, new ItemStack(Block.COBBLESTONE, 2));
		tick(100);
		same("null", tile.getItem(1));
		same("2x1@0", tile.getItem(2));
		tile.setItem(1, new ItemStack(Block.SAND, 1));
		tick(60);
		// The sand stays because its result differs from what is in slot 2.
		same("1x12@0", tile.getItem(1));
		// Two cobblestone cost 300 in all, 150 each, and the blocked sand costs nothing.
		assertEquals(9600 - 300, tile.getPowerProvider().energyStored);
		// pulverized gold (1) and iron (2) smelt to one vanilla ingot
		for (int data = 1; data <= 2; data++) {
			// Slot 2 is emptied first so that the two results cannot meet.
			tile.setItem(2, null);
			tile.setItem(1, new ItemStack(ThermalExpansionCore.pulverizedOreItem, 1, data));
			tick(60);
			same("null", tile.getItem(1));
			same("1x" + (267 - data) + "@0", tile.getItem(2));
		}
	}

	@Test
	void smelterNeedsSandInEitherSlotAndLeavesSlag() {
		TileSmelter tile = machine(FactoryProps.SMELTER, 0, 28800);
		tile.setItem(1, new ItemStack(Block.SAND, 1));
		tile.setItem(2, new ItemStack(Block.IRON_ORE, 2));
		// One sand and one ore make two of the result and one mineral item with data 3; the sand
		// may sit in either input slot, as the next run shows.
		tick(50);
		same("null", tile.getItem(1));
		same("1x15@0", tile.getItem(2));
		same("2x265@0", tile.getItem(4));
		same("1x" + MINERAL + "@3", tile.getItem(3));
		tile.setItem(1, new ItemStack(Block.GOLD_ORE, 1));
		tile.setItem(2, new ItemStack(Block.SAND, 1));
		tick(50);
		// A result different from the one in slot 4 goes to slot 5.
		same("2x266@0", tile.getItem(5));
		same("2x" + MINERAL + "@3", tile.getItem(3));
		// No flux: nothing is smelted and no energy is used.
		tile.setItem(1, new ItemStack(Block.IRON_ORE, 1));
		tile.setItem(2, new ItemStack(Block.GOLD_ORE, 1));
		int stored = tile.getPowerProvider().energyStored;
		tick(60);
		same("1x15@0", tile.getItem(1));
		assertEquals(stored, tile.getPowerProvider().energyStored);
		// opened with flux in tile slot 1, a shift-clicked flux still joins that flux
		tile.setItem(1, new ItemStack(Block.SAND, 10));
		// interact opens the smelter's container for this player.
		mod_ThermalExpansionFactory.blockFactory.interact(world, 0, 64, 0, player);
		player.inventory.items[0] = new ItemStack(Block.SAND, 5);
		player.activeContainer.a(33);
		same("15x12@0", tile.getItem(1));
		same("1x14@0", tile.getItem(2));
		assertNull(player.inventory.items[0]);
	}

	@Test
	void outputsPastTheItemsStackLimitSpillIntoAnEmptySecondSlot() {
		// made-up recipes for glass whose result, buckets, stacks to 16
		RecipeManager.masterList.addPrimarySmashing(Block.GLASS.id, new ItemStack(Item.BUCKET, 4));
		RecipeManager.masterList.addPrimaryCutting(Block.GLASS.id, new ItemStack(Item.BUCKET, 4));
		RecipeManager.masterList.addSmelting(Block.GLASS.id, new ItemStack(Item.BUCKET, 4));
		TileFactoryPowered[] tiles = { machine(FactoryProps.PULVERIZER, 0, 22400), machine(FactoryProps.SAWMILL, 2, 19200),
				machine(FactoryProps.SMELTER, 4, 28800) };
		for (TileFactoryPowered tile : tiles) {
			// The smelter's output slots start at 4; the others' start at 3.
			int out = tile instanceof TileSmelter ? 4 : 3;
			tile.setItem(1, new ItemStack(Block.GLASS, 1));
			if (tile instanceof TileSmelter)
				tile.setItem(2, new ItemStack(Block.SAND, 1));
			// Fourteen buckets plus the recipe's four make 18: 16 fill the slot at the bucket
			// stack limit and 2 spill into the next slot.
			tile.setItem(out, new ItemStack(Item.BUCKET, 14));
		}
		tick(60);
		for (TileFactoryPowered tile : tiles) {
			int out = tile instanceof TileSmelter ? 4 : 3;
			same("null", tile.getItem(1));
			same("16x325@0", tile.getItem(out));
			same("2x325@0", tile.getItem(out + 1));
		}
	}

	@Test
	void oreDictionaryAddsRecipesInEitherOrderAndTheFirstIngotWins() {
		RecipeManager recipes = RecipeManager.masterList;
		ItemStack copper = new ItemStack(3001, 1, 0), copper2 = new ItemStack(3001, 1, 5), tin = new ItemStack(3002, 1, 0);
		// Ores and ingots are registered in mixed order: copper ore before and after its ingots,
		// and the tin ingot before its ore.
		MinecraftForge.registerOre("oreCopper", copper);
		MinecraftForge.registerOre("ingotCopper", new ItemStack(30001, 1, 0));
		MinecraftForge.registerOre("ingotCopper", new ItemStack(30009, 1, 0));
		MinecraftForge.registerOre("oreCopper", copper2);
		MinecraftForge.registerOre("ingotTin", new ItemStack(30002, 1, 0));
		MinecraftForge.registerOre("oreTin", tin);
		same("1x" + PULVERIZED + "@3", recipes.getPrimarySmashingResult(copper2));
		same("1x" + PULVERIZED + "@4", recipes.getPrimarySmashingResult(tin));
		// Ore smelting gives two of the first registered ingot, 30001, not 30009.
		same("2x30001@0", recipes.getSmeltingResult(copper));
		same("2x30001@0", recipes.getSmeltingResult(copper2));
		same("2x30001@0", recipes.getSmeltingResult(new ItemStack(PULVERIZED, 1, 3)));
		// The vanilla furnace table gets the pulverized form at one ingot, while RecipeManager
		// gives two.
		same("1x30001@0", FurnaceRecipes.getInstance().getSmeltingResult(new ItemStack(PULVERIZED, 1, 3)));
		same("2x30002@0", recipes.getSmeltingResult(tin));
		same("1x30002@0", FurnaceRecipes.getInstance().getSmeltingResult(new ItemStack(PULVERIZED, 1, 4)));
	}

	@Test
	void machineKeepsItsStateThroughNbtAndSpillsItsContentsWhenBroken() throws Exception {
		TilePulverizer tile = machine(FactoryProps.PULVERIZER, 0, 22400);
		tile.setItem(1, new ItemStack(Block.IRON_ORE, 3));
		tile.setItem(2, new ItemStack(ThermalExpansionCore.mineralItem, 1, 0));
		// Side 1 is stepped so that the saved side array carries a change.
		tile.incrSide(1);
		tick(20);
		NBTTagCompound tag = new NBTTagCompound();
		tile.b(tag);

		World other = ModTestHost.world();
		other.setTypeIdAndData(0, 64, 0, mod_ThermalExpansionFactory.blockFactory.id, FactoryProps.PULVERIZER);
		TilePulverizer copy = new TilePulverizer();
		copy.a(tag);
		other.setTileEntity(0, 64, 0, copy);
		// 20 ticks at 7 per tick give 140 progress and draw 140 energy.
		assertEquals(140, copy.getProgressScaled(350));
		assertEquals(22400 - 140, copy.getPowerProvider().energyStored);
		assertEquals(2, copy.facing);
		assertArrayEquals(new byte[] { 0, 3, 0, 1, 3, 1 }, copy.sideConfig);
		for (int t = 0; t < 30; t++)
			other.tick();
		// 30 more ticks at 7 reach 350, finishing one ore in the copy.
		same("2x15@0", copy.getItem(1));
		same("1x" + PULVERIZED + "@2", copy.getItem(3));

		// The original tile never finished an ore, so breaking it drops all three plus the mineral
		// from slot 2.
		world.setTypeId(0, 64, 0, 0);
		assertNull(world.getTileEntity(0, 64, 0));
		assertEquals(List.of("3x15@0", "1x" + MINERAL + "@0"),
				world.entities.stream().map(e -> String.valueOf(((EntityItem) e).itemStack)).toList());
	}
}
