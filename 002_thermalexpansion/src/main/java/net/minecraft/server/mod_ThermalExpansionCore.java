/*
 * Sets up the Thermal Expansion core mod when load runs. It reads four item ids from the property
 * file, using the current values as defaults, and saves the file. It then creates the three
 * material items and the tool and adds two furnace recipes. Next it installs the power framework
 * named in TE_DefaultProps and finally registers the GUI, ore and connection handlers. The
 * ThermalExpansionCore item fields stay null until load has run.
 */
package net.minecraft.server;

import buildcraft.api.PowerFramework;

import cofh.thermalexpansion.core.GuiHandler;
import cofh.thermalexpansion.core.ItemReconfigTool;
import cofh.thermalexpansion.core.ItemRoot;
import cofh.thermalexpansion.core.TE_DefaultProps;
import cofh.thermalexpansion.core.TE_OreHandler;
import cofh.thermalexpansion.core.TE_Proxy;
import cofh.thermalexpansion.core.network.ConnectionHandler;

import forge.Configuration;
import forge.MinecraftForge;
import forge.NetworkMod;

public class mod_ThermalExpansionCore extends NetworkMod {

	public static mod_ThermalExpansionCore instance;
	public static Item reconfigTool;

	public String getVersion() {

		return TE_DefaultProps.VERSION;
	}

	public void load() {

		instance = this;
		Configuration config = new Configuration(TE_Proxy.getPropertyFile());
		config.load();
		TE_DefaultProps.mineralID = config.getOrCreateIntProperty("mineral", Configuration.CATEGORY_ITEM, TE_DefaultProps.mineralID).getInt();
		TE_DefaultProps.pulverizedID = config.getOrCreateIntProperty("pulverized", Configuration.CATEGORY_ITEM, TE_DefaultProps.pulverizedID).getInt();
		TE_DefaultProps.alloyID = config.getOrCreateIntProperty("alloy", Configuration.CATEGORY_ITEM, TE_DefaultProps.alloyID).getInt();
		TE_DefaultProps.reconfigToolID = config.getOrCreateIntProperty("reconfigTool", Configuration.CATEGORY_ITEM, TE_DefaultProps.reconfigToolID).getInt();
		config.save();

		// The items go first: RecipeManager reads them when the ore handler first uses it.
		ThermalExpansionCore.mineralItem = item(new ItemRoot(TE_DefaultProps.mineralID), TE_DefaultProps.mineralSprID, "mineral");
		ThermalExpansionCore.pulverizedOreItem = item(new ItemRoot(TE_DefaultProps.pulverizedID), TE_DefaultProps.pulverizedSprID, "pulverizedOre");
		ThermalExpansionCore.alloyItem = item(new ItemRoot(TE_DefaultProps.alloyID), TE_DefaultProps.alloySprID, "alloy");
		// Only the tool gets the extra d(1) call.
		reconfigTool = item(new ItemReconfigTool(TE_DefaultProps.reconfigToolID), TE_DefaultProps.reconfigToolSprID, "reconfigTool").d(1);
		// Pulverized gold (1) and iron (2) smelt to one vanilla ingot, as TE_OreHandler does for the others.
		FurnaceRecipes.getInstance().addSmelting(ThermalExpansionCore.pulverizedOreItem.id, 1, new ItemStack(Item.GOLD_INGOT));
		FurnaceRecipes.getInstance().addSmelting(ThermalExpansionCore.pulverizedOreItem.id, 2, new ItemStack(Item.IRON_INGOT));

		try {
			// The class named by DEFAULT_POWER_FRAMEWORK must exist and have a no-argument
			// constructor. Any failure is rethrown as a RuntimeException, which ends load before
			// the handlers are registered.
			PowerFramework.currentFramework = (PowerFramework) Class.forName(TE_DefaultProps.DEFAULT_POWER_FRAMEWORK).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		MinecraftForge.setGuiHandler(this, new GuiHandler());
		MinecraftForge.registerOreHandler(new TE_OreHandler());
		MinecraftForge.registerConnectionHandler(new ConnectionHandler());
	}

	private static Item item(Item item, int sprite, String name) {

		// textureId is set first, and ItemRoot's getIconFromDamage adds the damage value to it.
		item.textureId = sprite;
		return item.a(true).a(name);
	}
}
