/*
 * JUnit tests of the Transformers mod on the shared mod host. They cover settings and
 * registration, EU-to-MJ transduction, overvoltage, redstone output, NBT round trips, GUI events,
 * block interaction, generators, recipes and the HV pipe. Each test gets a new World and player
 * from setUp, but the mods and the TransformersCore statics are shared. Tests that change a static
 * therefore put it back in a finally block.
 */
package Transformers;

import static org.junit.jupiter.api.Assertions.*;

import buildcraft.api.API;
import buildcraft.api.Orientations;
import buildcraft.transport.BlockGenericPipe;
import buildcraft.transport.Pipe;
import buildcraft.transport.PipeLogicWood;
import buildcraft.transport.PipeTransportPower;
import buildcraft.transport.TileGenericPipe;

import ic2.api.Direction;
import ic2.api.ElectricItem;
import ic2.api.Items;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.server.Block;
import net.minecraft.server.BuildCraftCore;
import net.minecraft.server.BuildCraftTransport;
import net.minecraft.server.EntityItem;
import net.minecraft.server.EntityPlayer;
import net.minecraft.server.Item;
import net.minecraft.server.ItemStack;
import net.minecraft.server.ModLoader;
import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.World;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TransformersTest {

	World world;
	EntityPlayer player;

	@BeforeEach
	void setUp() throws Exception {
		// Only the first call loads the mods. The world, and the player added to its player list,
		// are new for every test.
		world = ModTestHost.world();
		player = new EntityPlayer(world, "tester");
		world.players.add(player);
	}

	/** Places an engine of the tier facing a pneumatic generator on its ZNeg side. */
	TileICEngine engine(int tier) {
		// The generator goes in first, so it is already at z = -1 when the engine is placed and
		// postPlace and the tick run. The transduction test expects the engine to end up facing
		// ZNeg.
		world.setTypeIdAndData(0, 64, -1, TransformersCore.pneumGenerator.id, 2);
		world.setTypeIdAndData(0, 64, 0, TransformersCore.electricEngine.id, tier);
		TransformersCore.electricEngine.postPlace(world, 0, 64, 0, 1);
		world.tick();
		return (TileICEngine) world.getTileEntity(0, 64, 0);
	}

	@Test
	void loadReadsSettingsReducesRatioAndRegistersEverything() throws Exception {
		// The 20:50 written by ModTestHost is reduced by the common factor 10 to 2:5.
		assertEquals(2, TransformersCore.numerator);
		assertEquals(5, TransformersCore.denominator);
		assertEquals("2.2.14", TransformersCore.BuildCraftVersion);
		assertEquals("v1.97", TransformersCore.IndustrialVersion);
		assertTrue(TransformersCore.shouldLoad);
		assertTrue(Block.byId[200] instanceof BlockElectricEngine);
		assertTrue(Item.byId[200] instanceof ItemElectricEngine);
		assertTrue(Item.byId[201] instanceof ItemPneumaticGenerator);
		assertEquals(PipePowerWoodHV.class, BlockGenericPipe.pipes.get(TransformersCore.powerPipeHV.id));
		assertEquals(TileICEngine.class, ModLoader.tileEntities.get("electricEngine"));
		assertEquals(9, ModLoader.recipes.size());
		assertEquals(8000, API.ironEngineFuel.get(Block.STATIONARY_LAVA.id).totalBurningTime);
		String saved = Files.readString(new File("config/Transformers.cfg").toPath());
		// The saved file keeps the unreduced 20 while the field holds 2, and it also records the
		// engine block id 200.
		assertTrue(saved.contains("general.EU to MJ numerator=20") && saved.contains("block.electricEngine=200"), saved);
	}

	@Test
	void engineTransducesEuAndRefusesItsOutputFace() throws Exception {
		TileICEngine tile = engine(0);
		ElectricEngine engine = (ElectricEngine) tile.engine;
		assertEquals(Orientations.ZNeg, engine.orientation);
		// At 2:5, 12 EU give 12 * 2 / 5 = 4 whole units, and 0 EU comes back because XP is an
		// accepted face.
		assertEquals(0, tile.injectEnergy(Direction.XP, 12));
		assertEquals(4, engine.icEnergy);
		// ZN faces the generator, which is the engine's output side, so all 12 EU come back and
		// icEnergy stays at 4.
		assertEquals(12, tile.injectEnergy(Direction.ZN, 12));
		assertEquals(4, engine.icEnergy);
		// what made no whole unit is carried into the next packet: 12 + 5 x 32 EU at 2:5 make 68
		for (int i = 0; i < 5; i++)
			assertEquals(0, tile.injectEnergy(Direction.XP, 32));
		assertEquals(68, engine.icEnergy);
	}

	@Test
	void overvoltageExplodesUnlessUpgraded() throws Exception {
		TileICEngine tile = engine(0);
		tile.setItem(1, new ItemStack(Items.getItem("transformerUpgrade").id, 1, 0));
		tile.injectEnergy(Direction.XP, 100);
		assertSame(tile, world.getTileEntity(0, 64, 0));
		tile.setItem(1, null);
		// Without the upgrade, a 33 EU packet destroys the tier-0 engine and leaves block id 0 at
		// its place.
		tile.injectEnergy(Direction.XP, 33);
		assertEquals(0, world.getTypeId(0, 64, 0));
	}

	@Test
	void redstoneBurnsEuIntoTheFacedReceptorAndBatteryIsDrained() throws Exception {
		TileICEngine tile = engine(1);
		ElectricEngine engine = (ElectricEngine) tile.engine;
		ItemStack battery = Items.getItem("reBattery");
		ElectricItem.charge(battery, 1000, 1, true, false);
		tile.setItem(0, battery);
		world.tick();
		// A single tick takes exactly 32 EU from the charged battery into the engine.
		assertEquals(1000 - 32, ElectricItem.getCharge(battery));
		int eu = engine.icEnergy;
		assertTrue(eu > 0);
		world.setPowered(0, 64, 0, true);
		TileBCGenerator gen = (TileBCGenerator) world.getTileEntity(0, 64, -1);
		// The battery is removed before the powered tick so that no EU is added during it, which
		// makes the drop exactly 5.
		tile.setItem(0, null);
		world.tick();
		assertEquals(eu - 5, engine.icEnergy);
		// The 5 units burned from icEnergy end up either in the generator's provider or in the
		// engine's own energy.
		assertEquals(5, gen.powerProvider.energyStored + engine.energy);
	}

	@Test
	void engineStateSurvivesNbt() throws Exception {
		TileICEngine tile = engine(3);
		((ElectricEngine) tile.engine).icEnergy = 77;
		// On this tier-3 engine, tickOutput after event 3 is 20, and the copy must read back the
		// same value.
		tile.onNetworkEvent(player, 3);
		tile.setItem(0, new ItemStack(Item.IRON_INGOT, 3));
		tile.setItem(1, new ItemStack(Items.getItem("transformerUpgrade").id, 2, 0));
		NBTTagCompound tag = new NBTTagCompound();
		// The tag filled by tile.b is passed to a new tile's a. The checks below require icEnergy,
		// tickOutput, orientation and both stacks to carry over.
		tile.b(tag);
		TileICEngine copy = new TileICEngine();
		copy.a(tag);
		assertEquals(77, ((ElectricEngine) copy.engine).icEnergy);
		assertEquals(20, ((ElectricEngineEV) copy.engine).tickOutput);
		assertEquals(Orientations.ZNeg, copy.engine.orientation);
		assertEquals(3, copy.getItem(0).count);
		assertEquals(2, copy.getItem(1).count);
	}

	@Test
	void adjustableEngineEventsClampAndSyncToContainer() throws Exception {
		TileICEngine tile = engine(3);
		ElectricEngineEV ev = (ElectricEngineEV) tile.engine;
		// Event 5 raises tickOutput to 110 and three event 6 calls take it down to 1. Ten more
		// event 5 calls stop at MAX_OUTPUT, which shows the value is clamped at both ends.
		tile.onNetworkEvent(player, 5);
		assertEquals(110, ev.tickOutput);
		for (int i = 0; i < 3; i++)
			tile.onNetworkEvent(player, 6);
		assertEquals(1, ev.tickOutput);
		for (int i = 0; i < 10; i++)
			tile.onNetworkEvent(player, 5);
		assertEquals(ElectricEngineEV.MAX_OUTPUT, ev.tickOutput);
		// Opening the GUI sends tickOutput to the player as container data index 1.
		TransformersCore.electricEngine.interact(world, 0, 64, 0, player);
		assertEquals(ElectricEngineEV.MAX_OUTPUT, player.containerData.get(1));
	}

	@Test
	void engineBlockOpensContainerTurnsWithWrenchAndDropsContents() throws Exception {
		TileICEngine tile = engine(0);
		assertTrue(TransformersCore.electricEngine.interact(world, 0, 64, 0, player));
		assertTrue(player.activeContainer instanceof ContainerElectricEngine);
		player.activeContainer = null;
		player.sneaking = true;
		// A sneaking player's click returns false.
		assertFalse(TransformersCore.electricEngine.interact(world, 0, 64, 0, player));
		player.sneaking = false;
		player.inventory.items[0] = new ItemStack(TransformersCore.powerPipeHV);
		// Holding the HV pipe item also returns false and opens no container.
		assertFalse(TransformersCore.electricEngine.interact(world, 0, 64, 0, player));
		assertNull(player.activeContainer);
		// The generator at x = 1 gives the wrench a new face, and the tile's orientation becomes
		// XPos.
		world.setTypeIdAndData(1, 64, 0, TransformersCore.pneumGenerator.id, 0);
		player.inventory.items[0] = new ItemStack(BuildCraftCore.wrenchItem);
		assertTrue(TransformersCore.electricEngine.interact(world, 0, 64, 0, player));
		assertEquals(Orientations.XPos.ordinal(), tile.orientation);
		tile.setItem(0, new ItemStack(Item.IRON_INGOT, 2));
		// Clearing the block drops slot 0's two ingots as the world's first entity.
		world.setTypeId(0, 64, 0, 0);
		assertEquals(2, ((EntityItem) world.entities.get(0)).itemStack.count);
	}

	@Test
	void generatorsEmitCappedEuBankTheRestAndSkipAnEnginesOutputFace() throws Exception {
		// The caps go up fourfold from one tier to the next.
		int[] caps = { 32, 128, 512, 2048 };
		for (int tier = 0; tier < 4; tier++) {
			World w = new World("gen" + tier);
			w.setTypeIdAndData(0, 64, 0, TransformersCore.pneumGenerator.id, tier);
			TileBCGenerator gen = (TileBCGenerator) w.getTileEntity(0, 64, 0);
			assertEquals(caps[tier], gen.getMaxEnergyOutput());
		}
		TileICEngine tile = engine(2);
		TileBCGenerator gen = (TileBCGenerator) world.getTileEntity(0, 64, -1);
		gen.powerProvider.receiveEnergy(1000);
		world.tick();
		// Even with 1000 MJ stored, the generator sends nothing into an engine whose output face
		// points at it.
		assertEquals(0, ((ElectricEngine) tile.engine).icEnergy);
		world.setTypeIdAndData(0, 64, -2, TransformersCore.electricEngine.id, 2);
		world.tick();
		TileICEngine sink = (TileICEngine) world.getTileEntity(0, 64, -2);
		world.tick();
		// two packets of 512 EU, the first one's leftover carried into the second
		assertEquals(2 * 512 * 2 / 5, ((ElectricEngine) sink.engine).icEnergy);
		// After one doWork with 5000 MJ stored, some converted EU is still held in
		// remainingICEnergy.
		gen.powerProvider.receiveEnergy(5000);
		gen.doWork();
		assertTrue(gen.remainingICEnergy > 0);

		// an equal version string that is another object; an odd MJ left over is asked for once
		// more, not added up call after call
		World w = new World("odd");
		w.setTypeIdAndData(0, 64, 0, TransformersCore.pneumGenerator.id, 0);
		TileBCGenerator lv = (TileBCGenerator) w.getTileEntity(0, 64, 0);
		w.tick();
		String version = TransformersCore.BuildCraftVersion;
		// new String gives a value that is equal by equals but is a different object.
		TransformersCore.BuildCraftVersion = new String(version);
		try {
			for (int i = 0; i < 20; i++) {
				// The first call adds 7 MJ and every later call adds 6, so one odd MJ is in play
				// from the start.
				lv.powerProvider.receiveEnergy(i == 0 ? 7 : 6);
				lv.doWork();
			}
			lv.powerProvider.energyStored = 100;
			lv.doWork();
			assertEquals(100 - 14, lv.powerProvider.energyStored);
		} finally {
			// The original string is restored even if an assertion fails, because other tests read
			// this static.
			TransformersCore.BuildCraftVersion = version;
		}
	}

	@Test
	void recipesOfPartsTurnedOffInTheSettingsAreLeftOut() throws Exception {
		Block engine = TransformersCore.electricEngine;
		Item pipe = TransformersCore.powerPipeHV;
		int before = ModLoader.recipes.size();
		// addRecipes is private, so the test calls it through reflection after setAccessible.
		Method addRecipes = TransformersCore.class.getDeclaredMethod("addRecipes");
		addRecipes.setAccessible(true);
		// With the engine and pipe fields null, only the generator's four recipes are added.
		TransformersCore.electricEngine = null;
		TransformersCore.powerPipeHV = null;
		try {
			addRecipes.invoke(null);
			List<List<Object>> added = ModLoader.recipes.subList(before, ModLoader.recipes.size());
			assertEquals(4, added.size());
			for (List<Object> recipe : added)
				assertEquals(TransformersCore.pneumGenerator.id, ((ItemStack) recipe.get(0)).id);
		} finally {
			TransformersCore.electricEngine = engine;
			TransformersCore.powerPipeHV = pipe;
			// The extra recipes are removed so that ModLoader.recipes goes back to the count from
			// the first load.
			ModLoader.recipes.subList(before, ModLoader.recipes.size()).clear();
		}
	}

	@Test
	void hvPipePushesStoredPowerIntoNeighbourPowerPipe() throws Exception {
		Pipe hv = BlockGenericPipe.createPipe(TransformersCore.powerPipeHV.id);
		// The neighbour at x = 6 takes in power on its XNeg side, which is the side facing x = 5.
		Pipe plain = new Pipe(new PipeTransportPower(), new PipeLogicWood(), BuildCraftTransport.pipePowerWood.id);
		world.setTileEntity(5, 64, 5, new TileGenericPipe(hv));
		world.setTileEntity(6, 64, 5, new TileGenericPipe(plain));
		((PipePowerWoodHV) hv).getPowerProvider().receiveEnergy(400);
		world.tick();
		assertEquals(14.0, ((PipeTransportPower) plain.transport).internalPower[Orientations.XNeg.ordinal()]);
		// Of the 400 MJ stored, one tick moves 14 into the neighbour and leaves 386 in the HV
		// pipe.
		assertEquals(386, ((PipePowerWoodHV) hv).getPowerProvider().energyStored);
	}
}
