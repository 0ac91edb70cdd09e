package host;

import java.util.ArrayList;
import java.util.List;

import Transformers.ElectricEngine;
import Transformers.TileBCGenerator;
import Transformers.TileICEngine;
import Transformers.TransformersCore;

import buildcraft.transport.BlockGenericPipe;
import buildcraft.transport.TileGenericPipe;

import cofh.thermalexpansion.factory.TilePulverizer;

import net.minecraft.server.Block;
import net.minecraft.server.EntityHuman;
import net.minecraft.server.EntityPlayer;
import net.minecraft.server.ItemStack;
import net.minecraft.server.ModLoader;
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
 * scene, transformers or pulverizer. The settings files go to config/ in the current folder.
 */
public class ModHost {

	static World world = new World("world");

	public static void main(String[] args) throws Exception {
		String scene = args.length > 0 ? args[0] : "transformers";
		List<Class> mods = new ArrayList<Class>(List.of(mod_IC2.class, mod_BuildCraftCore.class, mod_BuildCraftBuilders.class,
				mod_BuildCraftEnergy.class, mod_BuildCraftFactory.class, mod_BuildCraftTransport.class));
		mods.addAll(scene.equals("transformers") ? List.of(mod_Transformers.class)
				: List.of(mod_ThermalExpansionCore.class, mod_ThermalExpansionEnergy.class, mod_ThermalExpansionFactory.class));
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
		default:
			System.out.println("unknown scene " + scene);
		}
	}

	/** Places a block as a player would, from the stack in the player's hand against the block below. */
	static void place(EntityHuman player, ItemStack stack, int x, int y, int z) {
		player.inventory.items[player.inventory.itemInHandIndex] = stack;
		stack.getItem().interactWith(stack, player, world, x, y - 1, z, 1);
	}

	static void transformers(EntityHuman player) {
		System.out.println("EU:MJ ratio " + TransformersCore.numerator + ":" + TransformersCore.denominator);
		place(player, new ItemStack(TransformersCore.pneumGenerator, 1, 1), 0, 64, 0);
		world.setTileEntity(1, 64, -1, new TileGenericPipe(BlockGenericPipe.createPipe(TransformersCore.powerPipeHV.id)));
		place(player, new ItemStack(TransformersCore.electricEngine, 1, 1), 1, 64, 0);
		world.setPowered(1, 64, 0, true);
		TileBCGenerator gen = (TileBCGenerator) world.getTileEntity(0, 64, 0);
		TileICEngine tile = (TileICEngine) world.getTileEntity(1, 64, 0);
		ElectricEngine engine = (ElectricEngine) tile.engine;
		TileGenericPipe pipe = (TileGenericPipe) world.getTileEntity(1, 64, -1);
		world.tick();
		gen.powerProvider.receiveEnergy(500);
		System.out.println("MV pneumatic generator at 0,64,0 gets 500 MJ; MV electric engine at 1,64,0 faces "
				+ engine.orientation + " (HV pipe at 1,64,-1), redstone on");
		for (int t = 1; t <= 40; t++) {
			world.tick();
			if (t % 10 == 0) {
				System.out.println("tick " + t + ": generator MJ " + gen.powerProvider.energyStored + ", engine EU " + engine.icEnergy
						+ ", engine MJ " + engine.energy + ", pipe MJ " + pipe.getPowerProvider().energyStored);
			}
		}
	}

	static void pulverizer(EntityHuman player) {
		place(player, new ItemStack(mod_ThermalExpansionFactory.blockFactory, 1, 1), 0, 64, 0);
		TilePulverizer tile = (TilePulverizer) world.getTileEntity(0, 64, 0);
		tile.setItem(1, new ItemStack(Block.IRON_ORE, 4));
		System.out.println("pulverizer at 0,64,0 gets 4 iron ore and 400 MJ a tick");
		for (int t = 1; t <= 400; t++) {
			tile.getPowerProvider().receiveEnergy(400);
			world.tick();
			if (t % 100 == 0) {
				System.out.println("tick " + t + ": input " + show(tile.getItem(1)) + "; secondary output " + show(tile.getItem(2))
						+ "; primary outputs " + show(tile.getItem(3)) + ", " + show(tile.getItem(4)));
			}
		}
	}

	/** A stack as count, name and data value (pulverizedOre:2 is pulverized iron). */
	static String show(ItemStack stack) {
		if (stack == null) {
			return "empty";
		}
		String name = stack.id == Block.IRON_ORE.id ? "iron ore" : stack.getItem() != null ? stack.getItem().getName() : "id " + stack.id;
		return stack.count + " x " + name + ":" + stack.getData();
	}
}
