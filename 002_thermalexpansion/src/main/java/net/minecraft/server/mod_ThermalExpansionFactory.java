/*
 * Reads the factory and rockwool block ids from the shared property file, builds and registers
 * those two blocks with their item classes, registers the eight machine tile entity classes under
 * fixed string keys, and installs the factory GUI handler. The static instance and block fields
 * are set during load and read by other code afterwards, so they stay null until load has run.
 */
package net.minecraft.server;

import cofh.thermalexpansion.core.TE_DefaultProps;
import cofh.thermalexpansion.core.TE_Proxy;
import cofh.thermalexpansion.factory.BlockFactory;
import cofh.thermalexpansion.factory.BlockRockwool;
import cofh.thermalexpansion.factory.GuiHandler;
import cofh.thermalexpansion.factory.ItemBlockFactory;
import cofh.thermalexpansion.factory.ItemBlockRockwool;
import cofh.thermalexpansion.factory.TileIceGen;
import cofh.thermalexpansion.factory.TileLavaGen;
import cofh.thermalexpansion.factory.TilePowFurnace;
import cofh.thermalexpansion.factory.TilePulverizer;
import cofh.thermalexpansion.factory.TileRockGen;
import cofh.thermalexpansion.factory.TileSawmill;
import cofh.thermalexpansion.factory.TileSmelter;
import cofh.thermalexpansion.factory.TileWaterGen;

import forge.Configuration;
import forge.MinecraftForge;
import forge.NetworkMod;

public class mod_ThermalExpansionFactory extends NetworkMod {

	public static mod_ThermalExpansionFactory instance;
	public static Block blockFactory;
	public static Block blockRockwool;

	public String getVersion() {

		return TE_DefaultProps.VERSION;
	}

	public void load() {

		instance = this;
		// Ids are read into TE_DefaultProps before any block is built, because both constructors
		// below take their id from there; a key missing from the file gets the current default,
		// and save writes it back.
		Configuration config = new Configuration(TE_Proxy.getPropertyFile());
		config.load();
		TE_DefaultProps.factoryID = config.getOrCreateBlockIdProperty("factory", TE_DefaultProps.factoryID).getInt();
		TE_DefaultProps.rockwoolID = config.getOrCreateBlockIdProperty("rockwool", TE_DefaultProps.rockwoolID).getInt();
		config.save();

		blockFactory = new BlockFactory(TE_DefaultProps.factoryID).a("factory");
		ModLoader.registerBlock(blockFactory, ItemBlockFactory.class);
		blockRockwool = new BlockRockwool(TE_DefaultProps.rockwoolID).a("rockwool");
		ModLoader.registerBlock(blockRockwool, ItemBlockRockwool.class);

		ModLoader.registerTileEntity(TilePowFurnace.class, "te.powFurnace");
		ModLoader.registerTileEntity(TilePulverizer.class, "te.pulverizer");
		ModLoader.registerTileEntity(TileSawmill.class, "te.sawmill");
		ModLoader.registerTileEntity(TileSmelter.class, "te.smelter");
		ModLoader.registerTileEntity(TileIceGen.class, "te.iceGen");
		ModLoader.registerTileEntity(TileLavaGen.class, "te.lavaGen");
		ModLoader.registerTileEntity(TileRockGen.class, "te.rockGen");
		ModLoader.registerTileEntity(TileWaterGen.class, "te.waterGen");

		// MinecraftForge keys the handler by this mod instance, so each mod installs its own.
		MinecraftForge.setGuiHandler(this, new GuiHandler());
	}
}
