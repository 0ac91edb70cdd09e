/*
 * Listens for ore-dictionary registrations and turns them into machine and furnace recipes. Each
 * call to registerOre checks the class name against a fixed set of names. Copper, tin and silver
 * ores get pulverizer recipes. The matching ingots get smelting recipes for pulverized ore and for
 * ores already known. Bronze and brass ingots get recipes from alloy dust, and rubber wood gets a
 * cutting recipe. Ores and ingots may arrive in either order, so static flags, counters and stored
 * ingot stacks carry state between calls, letting each ore get its smelting recipe once its ingot
 * is known.
 */
package cofh.thermalexpansion.core;

import forge.IOreHandler;
import forge.MinecraftForge;

import java.util.List;

import net.minecraft.server.Block;
import net.minecraft.server.FurnaceRecipes;
import net.minecraft.server.ItemStack;
import net.minecraft.server.ThermalExpansionCore;

public class TE_OreHandler implements IOreHandler {

	/**
	 * Set by the first registration of each ingot class. Later ingots of the same class are
	 * ignored, and ores registered afterwards get smelting recipes straight away.
	 */
	static boolean foundIngotCopper = false;
	static boolean foundIngotTin = false;
	static boolean foundIngotSilver = false;
	/**
	 * Number of entries at the front of each ore-class list that already have a smelting recipe.
	 * The loops resume from here, so no listed ore is added twice.
	 */
	static int countIngotCopper = 0;
	static int countIngotTin = 0;
	static int countIngotSilver = 0;
	static boolean foundIngotBronze = false;
	static boolean foundIngotBrass = false;
	/**
	 * The first registered ingot of each metal, cloned with count 2. This one object is passed as
	 * the output of every smelting recipe for that metal.
	 */
	static ItemStack ingotCopper;
	static ItemStack ingotTin;
	static ItemStack ingotSilver;
	
	public void registerOre(String oreClass, ItemStack ore) {

		if ("oreCopper".equals(oreClass)) {
			// Clone so the caller's stack is untouched. Only id and data key the recipes, with
			// pulverized ore metadata 3 as the primary output and a mineral item as the secondary
			// output.
			ItemStack t_ore = ore.cloneItemStack();
			t_ore.count = 1;
			RecipeManager.masterList.addPrimarySmashing(t_ore.id, t_ore.getData(), new ItemStack(ThermalExpansionCore.pulverizedOreItem, 1, 3));
			RecipeManager.masterList.addSecondarySmashing(t_ore.id, t_ore.getData(), new ItemStack(ThermalExpansionCore.mineralItem, 1, 0), 5);

			// Once the ingot is known, add smelting for any ore in the class list past the
			// counter. For example, a counter of 2 and a list of 3 adds only index 2 and leaves
			// the counter at 3.
			if (foundIngotCopper) {
				List<ItemStack> ores = MinecraftForge.getOreClass(oreClass);
				if (!ores.isEmpty()) {
					for (int i = countIngotCopper; i < ores.size(); i++) {
						RecipeManager.masterList.addSmelting(ores.get(i).id, ores.get(i).getData(), ingotCopper);
						countIngotCopper++;
					}
				}
			}
		}

		// Same steps as copper, with pulverized ore metadata 4 and the tin counter.
		if ("oreTin".equals(oreClass)) {
			ItemStack t_ore = ore.cloneItemStack();
			t_ore.count = 1;
			RecipeManager.masterList.addPrimarySmashing(t_ore.id, t_ore.getData(), new ItemStack(ThermalExpansionCore.pulverizedOreItem, 1, 4));
			RecipeManager.masterList.addSecondarySmashing(t_ore.id, t_ore.getData(), new ItemStack(ThermalExpansionCore.mineralItem, 1, 0), 5);

			if (foundIngotTin) {
				List<ItemStack> ores = MinecraftForge.getOreClass(oreClass);
				if (!ores.isEmpty()) {
					for (int i = countIngotTin; i < ores.size(); i++) {
						RecipeManager.masterList.addSmelting(ores.get(i).id, ores.get(i).getData(), ingotTin);
						countIngotTin++;
					}
				}
			}
		}

		// Same steps again, with metadata 5 and the silver counter.
		if ("oreSilver".equals(oreClass)) {
			ItemStack t_ore = ore.cloneItemStack();
			t_ore.count = 1;
			RecipeManager.masterList.addPrimarySmashing(t_ore.id, t_ore.getData(), new ItemStack(ThermalExpansionCore.pulverizedOreItem, 1, 5));
			RecipeManager.masterList.addSecondarySmashing(t_ore.id, t_ore.getData(), new ItemStack(ThermalExpansionCore.mineralItem, 1, 0), 5);

			if (foundIngotSilver) {
				List<ItemStack> ores = MinecraftForge.getOreClass(oreClass);
				if (!ores.isEmpty()) {
					for (int i = countIngotSilver; i < ores.size(); i++) {
						RecipeManager.masterList.addSmelting(ores.get(i).id, ores.get(i).getData(), ingotSilver);
						countIngotSilver++;
					}
				}
			}
		}

		// Only the first copper ingot is used. The vanilla furnace turns pulverized copper into
		// one ingot, while the machine list gives two.
		if ("ingotCopper".equals(oreClass) && !foundIngotCopper) {
			foundIngotCopper = true;

			ItemStack t_ore = ore.cloneItemStack();
			ingotCopper = ore.cloneItemStack();
			t_ore.count = 1;
			ingotCopper.count = 2;

			FurnaceRecipes.getInstance().addSmelting(ThermalExpansionCore.pulverizedOreItem.id, 3, t_ore);
			RecipeManager.masterList.addSmelting(ThermalExpansionCore.pulverizedOreItem.id, 3, ingotCopper);

			// Backfills ores registered before this ingot. For example, if two copper ores came
			// first with the counter at 0, both get recipes here and the counter becomes 2, so the
			// ore branch above adds only later entries.
			List<ItemStack> ores = MinecraftForge.getOreClass("oreCopper");
			if (!ores.isEmpty()) {
				for (int i = countIngotCopper; i < ores.size(); i++) {
					RecipeManager.masterList.addSmelting(ores.get(i).id, ores.get(i).getData(), ingotCopper);
					countIngotCopper++;
				}
			}
		}
		// Tin counterpart of the copper ingot branch, keyed on pulverized ore metadata 4.
		if ("ingotTin".equals(oreClass) && !foundIngotTin) {
			foundIngotTin = true;

			ItemStack t_ore = ore.cloneItemStack();
			ingotTin = ore.cloneItemStack();
			t_ore.count = 1;
			ingotTin.count = 2;

			FurnaceRecipes.getInstance().addSmelting(ThermalExpansionCore.pulverizedOreItem.id, 4, t_ore);
			RecipeManager.masterList.addSmelting(ThermalExpansionCore.pulverizedOreItem.id, 4, ingotTin);

			List<ItemStack> ores = MinecraftForge.getOreClass("oreTin");
			if (!ores.isEmpty()) {
				for (int i = countIngotTin; i < ores.size(); i++) {
					RecipeManager.masterList.addSmelting(ores.get(i).id, ores.get(i).getData(), ingotTin);
					countIngotTin++;
				}
			}
		}
		// Silver counterpart, keyed on pulverized ore metadata 5.
		if ("ingotSilver".equals(oreClass) && !foundIngotSilver) {
			foundIngotSilver = true;

			ItemStack t_ore = ore.cloneItemStack();
			ingotSilver = ore.cloneItemStack();
			t_ore.count = 1;
			ingotSilver.count = 2;

			FurnaceRecipes.getInstance().addSmelting(ThermalExpansionCore.pulverizedOreItem.id, 5, t_ore);
			RecipeManager.masterList.addSmelting(ThermalExpansionCore.pulverizedOreItem.id, 5, ingotSilver);

			List<ItemStack> ores = MinecraftForge.getOreClass("oreSilver");
			if (!ores.isEmpty()) {
				for (int i = countIngotSilver; i < ores.size(); i++) {
					RecipeManager.masterList.addSmelting(ores.get(i).id, ores.get(i).getData(), ingotSilver);
					countIngotSilver++;
				}
			}
		}
		// Bronze and brass have no ore step. Alloy item metadata 9 for bronze, or 11 for brass,
		// smelts to one ingot in the furnace and two in the machine list.
		if ("ingotBronze".equals(oreClass) && !foundIngotBronze) {
			foundIngotBronze = true;

			ItemStack t_ore = ore.cloneItemStack();
			ItemStack t_dust = ore.cloneItemStack();
			t_ore.count = 1;
			t_dust.count = 2;

			FurnaceRecipes.getInstance().addSmelting(ThermalExpansionCore.alloyItem.id, 9, t_ore);
			RecipeManager.masterList.addSmelting(ThermalExpansionCore.alloyItem.id, 9, t_dust);
		}
		if ("ingotBrass".equals(oreClass) && !foundIngotBrass) {
			foundIngotBrass = true;

			ItemStack t_ore = ore.cloneItemStack();
			ItemStack t_dust = ore.cloneItemStack();
			t_ore.count = 1;
			t_dust.count = 2;

			FurnaceRecipes.getInstance().addSmelting(ThermalExpansionCore.alloyItem.id, 11, t_ore);
			RecipeManager.masterList.addSmelting(ThermalExpansionCore.alloyItem.id, 11, t_dust);
		}
		// Every rubber wood registration, not just the first, adds a cutting recipe that yields
		// three vanilla wood blocks with data 3.
		if ("woodRubber".equals(oreClass)) {
			ItemStack t_wood = ore.cloneItemStack();
			t_wood.count = 1;
			RecipeManager.masterList.addPrimaryCutting(t_wood.id, t_wood.getData(), new ItemStack(Block.WOOD, 3, 3));
		}

	}

}
