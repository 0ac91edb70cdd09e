/*
 * Sets up the energy part of Thermal Expansion when load runs. It reads two block ids from the
 * property file, then builds and registers the storage and IC2 blocks with their item classes. It
 * also registers seven tile entity classes under te.* names and sets the GUI and connection
 * handlers. The blockEnergy and blockEnergyIC2 fields are null until load has run.
 */
package net.minecraft.server;

import cofh.thermalexpansion.core.TE_DefaultProps;
import cofh.thermalexpansion.core.TE_Proxy;
import cofh.thermalexpansion.energy.BlockEnergy;
import cofh.thermalexpansion.energy.GuiHandler;
import cofh.thermalexpansion.energy.ItemBlockEnergy;
import cofh.thermalexpansion.energy.TileEnergyStorageDiamond;
import cofh.thermalexpansion.energy.TileEnergyStorageGold;
import cofh.thermalexpansion.energy.TileEnergyStorageIron;
import cofh.thermalexpansion.energy.ic2.BlockEnergyIC2;
import cofh.thermalexpansion.energy.ic2.ItemBlockEnergyIC2;
import cofh.thermalexpansion.energy.ic2.TileEnergyInverterHV;
import cofh.thermalexpansion.energy.ic2.TileEnergyInverterLV;
import cofh.thermalexpansion.energy.ic2.TileEnergyInverterMV;
import cofh.thermalexpansion.energy.ic2.TileEnergyRectifier;
import cofh.thermalexpansion.energy.network.ConnectionHandler;

import forge.Configuration;
import forge.MinecraftForge;
import forge.NetworkMod;

public class mod_ThermalExpansionEnergy extends NetworkMod {

	public static mod_ThermalExpansionEnergy instance;
	public static Block blockEnergy;
	public static Block blockEnergyIC2;

	public String getVersion() {

		return TE_DefaultProps.VERSION;
	}

	public void load() {

		instance = this;
		Configuration config = new Configuration(TE_Proxy.getPropertyFile());
		config.load();
		// These are block ids read through getOrCreateBlockIdProperty, unlike the item ids the
		// core mod reads.
		TE_DefaultProps.energyID = config.getOrCreateBlockIdProperty("energyStorage", TE_DefaultProps.energyID).getInt();
		TE_DefaultProps.energyIC2ID = config.getOrCreateBlockIdProperty("energyIC2", TE_DefaultProps.energyIC2ID).getInt();
		config.save();

		// The ids are read before the blocks are built, so a changed config takes effect here.
		blockEnergy = new BlockEnergy(TE_DefaultProps.energyID).a("energyStorage");
		ModLoader.registerBlock(blockEnergy, ItemBlockEnergy.class);
		blockEnergyIC2 = new BlockEnergyIC2(TE_DefaultProps.energyIC2ID).a("energyIC2");
		ModLoader.registerBlock(blockEnergyIC2, ItemBlockEnergyIC2.class);

		// These strings name the tile classes in saved data, so changing one leaves saved tiles
		// under the old name unmatched.
		ModLoader.registerTileEntity(TileEnergyStorageIron.class, "te.energyStorageIron");
		ModLoader.registerTileEntity(TileEnergyStorageGold.class, "te.energyStorageGold");
		ModLoader.registerTileEntity(TileEnergyStorageDiamond.class, "te.energyStorageDiamond");
		ModLoader.registerTileEntity(TileEnergyRectifier.class, "te.energyRectifier");
		ModLoader.registerTileEntity(TileEnergyInverterLV.class, "te.energyInverterLV");
		ModLoader.registerTileEntity(TileEnergyInverterMV.class, "te.energyInverterMV");
		ModLoader.registerTileEntity(TileEnergyInverterHV.class, "te.energyInverterHV");

		// The GuiHandler here comes from the energy package, not the factory one.
		MinecraftForge.setGuiHandler(this, new GuiHandler());
		MinecraftForge.registerConnectionHandler(new ConnectionHandler());
	}
}
