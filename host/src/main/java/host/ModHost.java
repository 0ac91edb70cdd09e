/*
 * Runs one scripted scene of the mods in a single static world and prints readings as the ticks
 * pass. main loads the BuildCraft and IC2 mods plus either Transformers or the three Thermal
 * Expansion mods, depending on the scene, then adds a player and calls that scene. Each scene
 * places its machines with place(), feeds them MJ through their power providers, calls
 * world.tick() in a loop and prints values at fixed intervals. show() formats item stacks for
 * those printouts.
 */
package host;

import java.util.ArrayList;
import java.util.List;

import Transformers.ElectricEngine;
import Transformers.TileBCGenerator;
import Transformers.TileICEngine;
import Transformers.TransformersCore;

import buildcraft.transport.BlockGenericPipe;
import buildcraft.transport.TileGenericPipe;

import cofh.thermalexpansion.core.network.PacketPayload;
import cofh.thermalexpansion.core.network.PacketUpdate;
import cofh.thermalexpansion.energy.TileEnergyStorage;
import cofh.thermalexpansion.energy.ic2.TileEnergyInverter;
import cofh.thermalexpansion.energy.ic2.TileEnergyRectifier;
import cofh.thermalexpansion.factory.TileLavaGen;
import cofh.thermalexpansion.factory.TilePulverizer;
import cofh.thermalexpansion.factory.TileRockGen;

import forge.IConnectionHandler;
import forge.MessageManager;
import forge.MinecraftForge;

import net.minecraft.server.Block;
import net.minecraft.server.EntityHuman;
import net.minecraft.server.EntityPlayer;
import net.minecraft.server.ItemStack;
import net.minecraft.server.ModLoader;
import net.minecraft.server.NetworkManager;
import net.minecraft.server.Packet250CustomPayload;
import net.minecraft.server.World;
import net.minecraft.server.mod_BuildCraftBuilders;
import net.minecraft.server.mod_BuildCraftCore;
import net.minecraft.server.mod_BuildCraftEnergy;
import net.minecraft.server.mod_BuildCraftFactory;
import net.minecraft.server.mod_BuildCraftTransport;
import net.minecraft.server.mod_IC2;
import net.minecraft.server.mod_ThermalExpansionCore;
import net.minecraft.server.mod_ThermalExpansionEnergy;
import net.minecraft.server.mod_ThermalExpansionFactory;
import net.minecraft.server.mod_Transformers;

/**
 * Starts the mods on the stand-in server the way ModLoader would (the BuildCraft and IC2 stand-ins,
 * then the named mods), builds one scene in a world, ticks it and prints what moved. Argument: the
 * scene: transformers, pulverizer, obsidian or energy. The settings files go to config/ in the current folder.
 */
public class ModHost {

	/**
	 * Shared by main, place and every scene, so all blocks and tiles live in this one world.
	 */
	static World world = new World("world");

	public static void main(String[] args) throws Exception {
		// With no argument the transformers scene runs.
		String scene = args.length > 0 ? args[0] : "transformers";
		List<Class> mods = new ArrayList<Class>(List.of(mod_IC2.class, mod_BuildCraftCore.class, mod_BuildCraftBuilders.class,
				mod_BuildCraftEnergy.class, mod_BuildCraftFactory.class, mod_BuildCraftTransport.class));
		// The transformers scene loads only mod_Transformers on top of the base mods. Any other
		// name, including an unknown one, loads the three Thermal Expansion mods before the switch
		// below reports the unknown scene.
		mods.addAll(scene.equals("transformers") ? List.of(mod_Transformers.class)
				: List.of(mod_ThermalExpansionCore.class, mod_ThermalExpansionEnergy.class, mod_ThermalExpansionFactory.class));
		// loadMods returns the loaded mod objects, and each one's class name and version are
		// printed.
		for (var mod : ModLoader.loadMods(mods.toArray(new Class[0]))) {
			System.out.println("loaded " + mod.getClass().getSimpleName() + " " + mod.getVersion());
		}
		EntityPlayer player = new EntityPlayer(world, "Steve");
		world.players.add(player);
		switch (scene) {
		case "transformers":
			transformers(player);
			break;
		case "pulverizer":
			pulverizer(player);
			break;
		case "obsidian":
			obsidian(player);
			break;
		case "energy":
			energy(player);
			break;
		default:
			System.out.println("unknown scene " + scene);
		}
	}

	/** Places a block as a player would, from the stack in the player's hand against the block below. */
	static void place(EntityHuman player, ItemStack stack, int x, int y, int z) {
		// The stack goes into the player's current hand slot first, so the item's use code finds
		// it there.
		player.inventory.items[player.inventory.itemInHandIndex] = stack;
		// Clicks the top face (side 1) of the block one below the target, so the new block lands
		// at x,y,z. For example, place at 0,64,0 clicks 0,63,0.
		stack.getItem().interactWith(stack, player, world, x, y - 1, z, 1);
	}

	static void transformers(EntityHuman player) {
		System.out.println("EU:MJ ratio " + TransformersCore.numerator + ":" + TransformersCore.denominator);
		place(player, new ItemStack(TransformersCore.pneumGenerator, 1, 1), 0, 64, 0);
		// The pipe tile is set directly rather than placed, one block north-west of the generator
		// in z and x terms, beside the engine at 1,64,0.
		world.setTileEntity(1, 64, -1, new TileGenericPipe(BlockGenericPipe.createPipe(TransformersCore.powerPipeHV.id)));
		place(player, new ItemStack(TransformersCore.electricEngine, 1, 1), 1, 64, 0);
		// Powers the engine's position before the loop starts.
		world.setPowered(1, 64, 0, true);
		TileBCGenerator gen = (TileBCGenerator) world.getTileEntity(0, 64, 0);
		TileICEngine tile = (TileICEngine) world.getTileEntity(1, 64, 0);
		ElectricEngine engine = (ElectricEngine) tile.engine;
		TileGenericPipe pipe = (TileGenericPipe) world.getTileEntity(1, 64, -1);
		// One tick runs before the generator gets its 500 MJ, so the tiles see the world once
		// before any energy is injected.
		world.tick();
		gen.powerProvider.receiveEnergy(500);
		System.out.println("MV pneumatic generator at 0,64,0 gets 500 MJ; MV electric engine at 1,64,0 faces "
				+ engine.orientation + " (HV pipe at 1,64,-1), redstone on");
		for (int t = 1; t <= 40; t++) {
			world.tick();
			// Prints every 10 ticks: ticks 10, 20, 30 and 40.
			if (t % 10 == 0) {
				System.out.println("tick " + t + ": generator MJ " + gen.powerProvider.energyStored + ", engine EU " + engine.icEnergy
						+ ", engine MJ " + engine.energy + ", pipe MJ " + pipe.getPowerProvider().energyStored);
			}
		}
	}

	static void pulverizer(EntityHuman player) {
		place(player, new ItemStack(mod_ThermalExpansionFactory.blockFactory, 1, 1), 0, 64, 0);
		TilePulverizer tile = (TilePulverizer) world.getTileEntity(0, 64, 0);
		// Slot 1 is the input; the printout below treats slot 2 as the secondary output and slots
		// 3 and 4 as the primary outputs.
		tile.setItem(1, new ItemStack(Block.IRON_ORE, 4));
		System.out.println("pulverizer at 0,64,0 gets 4 iron ore (id " + Block.IRON_ORE.id + ") and 400 MJ a tick");
		for (int t = 1; t <= 400; t++) {
			// Energy is added before each tick, so the machine can spend 400 MJ on every tick,
			// 160,000 MJ over the 400 ticks.
			tile.getPowerProvider().receiveEnergy(400);
			world.tick();
			if (t % 100 == 0) {
				System.out.println("tick " + t + ": input " + show(tile.getItem(1)) + "; secondary output " + show(tile.getItem(2))
						+ "; primary outputs " + show(tile.getItem(3)) + ", " + show(tile.getItem(4)));
			}
		}
	}

	static void obsidian(EntityPlayer player) {
		// Connects the player the same way as a client join: the manager is attached, then each
		// Forge connection handler runs on it. The selection packet below is dispatched through
		// this connection.
		NetworkManager network = new NetworkManager(player.netServerHandler);
		player.netServerHandler.networkManager = network;
		for (IConnectionHandler handler : MinecraftForge.connectionHandlers) {
			handler.onConnect(network);
		}
		// Data values 6, 7 and 5 give, per the casts and printout, the extruder at 0,64,0, the
		// accumulator at 0,64,-1 and the crucible at 1,64,0.
		place(player, new ItemStack(mod_ThermalExpansionFactory.blockFactory, 1, 6), 0, 64, 0);
		place(player, new ItemStack(mod_ThermalExpansionFactory.blockFactory, 1, 7), 0, 64, -1);
		place(player, new ItemStack(mod_ThermalExpansionFactory.blockFactory, 1, 5), 1, 64, 0);
		// The two water blocks sit on either side of the accumulator at 0,64,-1: one at x -1 and
		// one at z -2.
		world.setTypeId(-1, 64, -1, Block.STATIONARY_WATER.id);
		world.setTypeId(0, 64, -2, Block.STATIONARY_WATER.id);
		TileRockGen extruder = (TileRockGen) world.getTileEntity(0, 64, 0);
		TileLavaGen crucible = (TileLavaGen) world.getTileEntity(1, 64, 0);
		crucible.setItem(1, new ItemStack(Block.COBBLESTONE, 16));
		// A payload with room for one int and no floats or strings.
		PacketPayload payload = new PacketPayload(1, 0, 0);
		payload.intPayload[0] = 2;
		// Feeds the update addressed to the extruder at 0,64,0 back in as if the client had sent
		// it, so the selection reaches the tile through Forge's message handling.
		MessageManager.getInstance().dispatchIncomingMessage(network, (Packet250CustomPayload) new PacketUpdate(6, 0, 64, 0, payload).getPacket());
		// Redstone goes on only after the selection has been applied.
		world.setPowered(0, 64, 0, true);
		System.out.println("igneous extruder at 0,64,0 set to obsidian (id " + Block.OBSIDIAN.id + ") by a selection packet, redstone on;"
				+ " aqueous accumulator at 0,64,-1 between two still water blocks; magma crucible at 1,64,0 gets 16 cobblestone and 40 MJ a tick");
		for (int t = 1; t <= 2000; t++) {
			// The crucible gets 40 MJ before each tick, 80,000 MJ over 2000 ticks, and readings
			// print every 250 ticks.
			crucible.getPowerProvider().receiveEnergy(40);
			world.tick();
			if (t % 250 == 0) {
				System.out.println("tick " + t + ": crucible lava " + crucible.getLiquidSlots()[0].getLiquidQty() + ", extruder lava "
						+ extruder.getLiquidSlots()[0].getLiquidQty() + " water " + extruder.getLiquidSlots()[1].getLiquidQty() + ", output "
						+ show(extruder.getItem(0)));
			}
		}
	}

	static void energy(EntityHuman player) {
		// Set before placing, so the cell's facing comes from this yaw; the printout shows the
		// facing that results.
		player.yaw = 90;
		place(player, new ItemStack(mod_ThermalExpansionEnergy.blockEnergy, 1, 0), 0, 64, 0);
		place(player, new ItemStack(mod_ThermalExpansionEnergy.blockEnergyIC2, 1, 1), 1, 64, 0);
		place(player, new ItemStack(mod_ThermalExpansionEnergy.blockEnergyIC2, 1, 0), 2, 64, 0);
		// The pulverizer sits directly under the rectifier at 2,64,0.
		place(player, new ItemStack(mod_ThermalExpansionFactory.blockFactory, 1, 1), 2, 63, 0);
		TileEnergyStorage cell = (TileEnergyStorage) world.getTileEntity(0, 64, 0);
		TileEnergyInverter inverter = (TileEnergyInverter) world.getTileEntity(1, 64, 0);
		TileEnergyRectifier rectifier = (TileEnergyRectifier) world.getTileEntity(2, 64, 0);
		TilePulverizer pulverizer = (TilePulverizer) world.getTileEntity(2, 63, 0);
		cell.getPowerProvider().receiveEnergy(20000);
		pulverizer.setItem(1, new ItemStack(Block.IRON_ORE, 2));
		System.out.println("Mk I cell at 0,64,0 with " + cell.getPowerProvider().energyStored + " MJ faces " + cell.facing
				+ " into the LV inverter at 1,64,0; rectifier at 2,64,0 over a pulverizer at 2,63,0 with 2 iron ore (id " + Block.IRON_ORE.id + ")");
		int sent = 0, eu = 0, passed = 0;
		for (int t = 1; t <= 300; t++) {
			// Snapshots of all three stores are taken before the tick, so the differences
			// afterwards are what moved during that one tick.
			int c = cell.getPowerProvider().energyStored, i = inverter.getPowerProvider().energyStored, r = rectifier.getPowerProvider().energyStored;
			world.tick();
			// out is what the cell lost. The inverter took in out and changed its store, so i +
			// out - after is the MJ it used, and 2/5 of that is counted as EU. For example, out 50
			// with the inverter store unchanged gives 50*2/5 = 20 EU; integer division drops
			// remainders, so 7 MJ counts as 2.
			int out = c - cell.getPowerProvider().energyStored, euNow = (i + out - inverter.getPowerProvider().energyStored) * 2 / 5;
			sent += out;
			eu += euNow;
			// The rectifier is credited with euNow*5/2 MJ in, and what did not stay in its store
			// counts as passed on. For example, 20 EU is 50 MJ; if the store rose by 10, then 40
			// is added to passed.
			passed += r + euNow * 5 / 2 - rectifier.getPowerProvider().energyStored;
			if (t % 100 == 0) {
				System.out.println("tick " + t + ": cell sent " + sent + " MJ, inverter emitted " + eu + " EU, rectifier passed " + passed
						+ " MJ; pulverizer MJ " + pulverizer.getPowerProvider().energyStored + ", input " + show(pulverizer.getItem(1))
						+ ", outputs " + show(pulverizer.getItem(2)) + ", " + show(pulverizer.getItem(3)) + ", " + show(pulverizer.getItem(4)));
			}
		}
	}

	/** A stack as count, name and data value (pulverizedOre:2 is pulverized iron). */
	static String show(ItemStack stack) {
		// Slots with nothing in them print as "empty".
		if (stack == null) {
			return "empty";
		}
		// Falls back to "id" plus the numeric id when the stack has no item or the item has no
		// name.
		String name = stack.getItem() != null && stack.getItem().getName() != null ? stack.getItem().getName() : "id " + stack.id;
		return stack.count + " x " + name + ":" + stack.getData();
	}
}
