/*
 * Holds the machine recipe tables as pairs of hash maps, one keyed by item id alone and one keyed
 * by the list Arrays.asList(id, meta). The add methods write into a pair and the get methods read
 * it back, trying the id-and-meta map first and falling back to the id-only map. A meta-specific
 * entry therefore overrides a general one for that meta only. The shared instance masterList is
 * built when the class is first used, and its constructor seeds the smashing, cutting, smelting
 * and melt tables. Secondary smashing also stores a chance value, kept in separate maps that the
 * same add call fills.
 */
package cofh.thermalexpansion.core;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.Block;
import net.minecraft.server.Item;
import net.minecraft.server.ItemStack;
import net.minecraft.server.ThermalExpansionCore;

public class RecipeManager {
	/**
	 * The master recipe manager instance
	 */
	public static RecipeManager masterList = new RecipeManager();
	
	/**
	 * Id-only maps are keyed by a boxed Integer id; the Meta maps use a two-element List of id and
	 * meta, whose element-wise equals and hashCode let a freshly built list find the stored entry.
	 */
	private final Map primarySmashingList;
	private final Map primaryMetaSmashingList;
	private final Map secondarySmashingList; // the outputs of the secondary means
	private final Map secondaryMetaSmashingList; // the outputs of the secondary means
	/**
	 * Chance maps share their keys with the matching secondary output maps and hold the Integer
	 * passed as chance.
	 */
	private final Map secondarySmashingChanceList;
	private final Map secondaryMetaSmashingChanceList;
	
	private final Map primaryCuttingList;
	private final Map primaryMetaCuttingList;
	private final Map secondaryCuttingList;
	private final Map secondaryMetaCuttingList;
	
	private final Map smeltingList;
	private final Map metaSmeltingList;
	/**
	 * Melt maps hold an Integer multiplier, not an ItemStack.
	 */
	private final Map meltList;
	private final Map metaMeltList;

	/**
	 * Private, so masterList is the only instance. It runs during class initialisation, so
	 * ThermalExpansionCore.mineralItem, pulverizedOreItem and alloyItem must already be set, or
	 * reading their id throws NullPointerException.
	 */
	private RecipeManager() {
		primarySmashingList = new HashMap();
		primaryMetaSmashingList = new HashMap();
		secondarySmashingList = new HashMap();
		secondarySmashingChanceList = new HashMap();
		secondaryMetaSmashingList = new HashMap();
		secondaryMetaSmashingChanceList = new HashMap();
		
		primaryCuttingList = new HashMap();
		primaryMetaCuttingList = new HashMap();
		secondaryCuttingList = new HashMap();
		secondaryMetaCuttingList = new HashMap();
		
		smeltingList = new HashMap();
		metaSmeltingList = new HashMap();
		meltList = new HashMap();
		metaMeltList = new HashMap();

		/*
		 *  ----------------------------------------------
		 *  --------------- SMASHER RECIPES --------------
		 *  ----------------------------------------------
		 */
		addPrimarySmashing(Block.STONE.id, new ItemStack(Block.COBBLESTONE));
		addPrimarySmashing(Block.COBBLESTONE.id, new ItemStack(Block.SAND));
		addPrimarySmashing(Block.GRAVEL.id, new ItemStack(Item.FLINT));
		addPrimarySmashing(Block.GLASS.id, new ItemStack(Block.SAND));
		addPrimarySmashing(Block.SANDSTONE.id, new ItemStack(Block.SAND, 2));
		addPrimarySmashing(Block.NETHERRACK.id, new ItemStack(Block.COBBLESTONE));
		// Only mineralItem meta 0 is listed and there is no id-only mineralItem entry, so e.g.
		// meta 3 finds neither map and getPrimarySmashingResult returns null.
		addPrimarySmashing(ThermalExpansionCore.mineralItem.id, 0, new ItemStack(ThermalExpansionCore.pulverizedOreItem, 1, 0));
		addPrimarySmashing(Block.GOLD_ORE.id, new ItemStack(ThermalExpansionCore.pulverizedOreItem, 1, 1));
		addPrimarySmashing(Block.IRON_ORE.id, new ItemStack(ThermalExpansionCore.pulverizedOreItem, 1, 2));
		// Id-only, so a log of any meta smashes to 2 mineralItem of meta 4, while the cutting
		// recipes below tell log metas apart.
		addPrimarySmashing(Block.LOG.id, new ItemStack(ThermalExpansionCore.mineralItem, 2, 4));
		addPrimarySmashing(Block.COAL_ORE.id, new ItemStack(Item.COAL, 1, 0));
		addPrimarySmashing(Block.LAPIS_ORE.id, new ItemStack(Item.INK_SACK, 6, 4));
		addPrimarySmashing(Block.DIAMOND_ORE.id, new ItemStack(Item.DIAMOND, 1, 0));
		addPrimarySmashing(Block.REDSTONE_ORE.id, new ItemStack(Item.REDSTONE, 6, 0));
		
		// Each secondary smashing entry also records its chance: getSecondarySmashingChance gives
		// 5 for gold ore, 25 for cobblestone and 0 for anything unlisted.
		addSecondarySmashing(Block.GOLD_ORE.id, new ItemStack(ThermalExpansionCore.mineralItem, 1, 0), 5);
		addSecondarySmashing(Block.IRON_ORE.id, new ItemStack(ThermalExpansionCore.mineralItem, 1, 0), 5);
		addSecondarySmashing(Block.COBBLESTONE.id, new ItemStack(Block.GRAVEL), 25);
		addSecondarySmashing(Block.SANDSTONE.id, new ItemStack(ThermalExpansionCore.mineralItem, 1, 1), 10);
		addSecondarySmashing(Block.NETHERRACK.id, new ItemStack(ThermalExpansionCore.mineralItem, 1, 2), 20);
		
		/*
		 *  ----------------------------------------------
		 *  --------------- SAWMILL RECIPES --------------
		 *  ----------------------------------------------
		 */
		// BLOCKS //
		addPrimaryCutting(Block.LOG.id, 0, new ItemStack(Block.WOOD, 6, 0));
		addPrimaryCutting(Block.LOG.id, 1, new ItemStack(Block.WOOD, 6, 1));
		addPrimaryCutting(Block.LOG.id, 2, new ItemStack(Block.WOOD, 6, 2));
		addPrimaryCutting(Block.LOG.id, 3, new ItemStack(Block.WOOD, 6, 3));
		addPrimaryCutting(Block.NOTE_BLOCK.id, new ItemStack(Block.WOOD, 8));
		addPrimaryCutting(Block.BED.id, new ItemStack(Block.WOOD, 3));
		addPrimaryCutting(Block.BOOKSHELF.id, new ItemStack(Block.WOOD, 6));
		addPrimaryCutting(Block.CHEST.id, new ItemStack(Block.WOOD, 8));
		addPrimaryCutting(Block.WORKBENCH.id, new ItemStack(Block.WOOD, 4));
		addPrimaryCutting(Block.WOOD_PLATE.id, new ItemStack(Block.WOOD, 2));
		addPrimaryCutting(Block.JUKEBOX.id, new ItemStack(Block.WOOD, 8));
		addPrimaryCutting(Block.TRAP_DOOR.id, new ItemStack(Block.WOOD, 3));
		addPrimaryCutting(Block.FENCE_GATE.id, new ItemStack(Block.WOOD, 2));
		// ITEMS //
		addPrimaryCutting(Item.WOOD_SWORD.id, new ItemStack(Block.WOOD, 2));
		addPrimaryCutting(Item.WOOD_SPADE.id, new ItemStack(Block.WOOD, 1));
		addPrimaryCutting(Item.WOOD_PICKAXE.id, new ItemStack(Block.WOOD, 3));
		addPrimaryCutting(Item.WOOD_AXE.id, new ItemStack(Block.WOOD, 3));
		addPrimaryCutting(Item.WOOD_HOE.id, new ItemStack(Block.WOOD, 2));
		addPrimaryCutting(Item.SIGN.id, new ItemStack(Block.WOOD, 6));
		addPrimaryCutting(Item.WOOD_DOOR.id, new ItemStack(Block.WOOD, 6));
		addPrimaryCutting(Item.BOAT.id, new ItemStack(Block.WOOD, 5));
		
		// Secondary cutting for logs is id-only, so every log meta returns 1 mineralItem of meta
		// 5, even one with no primary cutting result.
		addSecondaryCutting(Block.LOG.id, new ItemStack(ThermalExpansionCore.mineralItem, 1, 5));
		addSecondaryCutting(Block.NOTE_BLOCK.id, new ItemStack(Item.REDSTONE, 1));
		addSecondaryCutting(Block.BED.id, new ItemStack(Block.WOOL, 3));
		addSecondaryCutting(Block.BOOKSHELF.id, new ItemStack(Item.BOOK, 3));
		addSecondaryCutting(Block.JUKEBOX.id, new ItemStack(Item.DIAMOND, 1));
		addSecondaryCutting(Block.FENCE_GATE.id, new ItemStack(ThermalExpansionCore.mineralItem, 4, 5));
		addSecondaryCutting(Item.WOOD_SWORD.id, new ItemStack(ThermalExpansionCore.mineralItem, 1, 5));
		addSecondaryCutting(Item.WOOD_SPADE.id, new ItemStack(ThermalExpansionCore.mineralItem, 2, 5));
		addSecondaryCutting(Item.WOOD_PICKAXE.id, new ItemStack(ThermalExpansionCore.mineralItem, 2, 5));
		addSecondaryCutting(Item.WOOD_AXE.id, new ItemStack(ThermalExpansionCore.mineralItem, 2, 5));
		addSecondaryCutting(Item.WOOD_HOE.id, new ItemStack(ThermalExpansionCore.mineralItem, 2, 5));
		addSecondaryCutting(Item.SIGN.id, new ItemStack(ThermalExpansionCore.mineralItem, 1, 5));
		
		/*
		 *  ----------------------------------------------
		 *  -------------- SMELTING RECIPES --------------
		 *  ----------------------------------------------
		 */
		addSmelting(Block.GOLD_ORE.id, new ItemStack(Item.GOLD_INGOT, 2, 0));
		addSmelting(Block.IRON_ORE.id, new ItemStack(Item.IRON_INGOT, 2, 0));
		// Pulverized ore of meta 1 and 2 smelts to 2 ingots; meta 0 has no entry in either map, so
		// it returns null.
		addSmelting(ThermalExpansionCore.pulverizedOreItem.id, 1, new ItemStack(Item.GOLD_INGOT, 2, 0));
		addSmelting(ThermalExpansionCore.pulverizedOreItem.id, 2, new ItemStack(Item.IRON_INGOT, 2, 0));
		// Alloy smelting maps each odd meta to the even meta just below it, e.g. meta 3 gives 2 of
		// meta 2 and meta 11 gives 2 of meta 10.
		addSmelting(ThermalExpansionCore.alloyItem.id, 1, new ItemStack(ThermalExpansionCore.alloyItem, 2, 0));
		addSmelting(ThermalExpansionCore.alloyItem.id, 3, new ItemStack(ThermalExpansionCore.alloyItem, 2, 2));
		addSmelting(ThermalExpansionCore.alloyItem.id, 5, new ItemStack(ThermalExpansionCore.alloyItem, 2, 4));
		addSmelting(ThermalExpansionCore.alloyItem.id, 7, new ItemStack(ThermalExpansionCore.alloyItem, 2, 6));
		addSmelting(ThermalExpansionCore.alloyItem.id, 9, new ItemStack(ThermalExpansionCore.alloyItem, 2, 8));
		addSmelting(ThermalExpansionCore.alloyItem.id, 11, new ItemStack(ThermalExpansionCore.alloyItem, 2, 10));
		
		/*
		 *  ----------------------------------------------
		 *  ----------------- MELT RECIPES ---------------
		 *  ----------------------------------------------
		 */
		addMelt(Block.COBBLESTONE.id, 1);
		addMelt(Block.STONE.id, 1);
		addMelt(Block.OBSIDIAN.id, 1);
		addMelt(Block.NETHERRACK.id, 5);
	}
	/*
	 *  ----------------------------------------------
	 *  ------------------- HANDLERS -----------------
	 *  ----------------------------------------------
	 */
	public void addMelt(int id, int multiplier) {
		// HashMap.put replaces an earlier value, so registering the same key again overrides the
		// recipe instead of adding a second one; this holds for every add method.
		meltList.put(id, multiplier);
	}
	public void addMelt(int id, int meta, int multiplier) {
		// Keyed by the list (id, meta); getMelt checks this map before the id-only one.
		metaMeltList.put(Arrays.asList(id, meta), multiplier);
	}
	public void addPrimaryCutting(int id, int meta, ItemStack output) {
		primaryMetaCuttingList.put(Arrays.asList(id, meta), output);
	}
	public void addPrimaryCutting(int id, ItemStack output) {
		primaryCuttingList.put(id, output);
	}
	public void addPrimarySmashing(int id, int meta, ItemStack output) {
		primaryMetaSmashingList.put(Arrays.asList(id, meta), output);
	}
	public void addPrimarySmashing(int id, ItemStack output) {
		primarySmashingList.put(id, output);
	}
	public void addSecondaryCutting(int id, int meta, ItemStack output) {
		secondaryMetaCuttingList.put(Arrays.asList(id, meta), output);
	}
	public void addSecondaryCutting(int id, ItemStack output) {
		secondaryCuttingList.put(id, output);
	}
	/**
	 * Writes output and chance under the same key so the two lookups stay paired; re-adding
	 * replaces both.
	 */
	public void addSecondarySmashing(int id, int meta, ItemStack output, int chance) {
		secondaryMetaSmashingList.put(Arrays.asList(id, meta), output);
		secondaryMetaSmashingChanceList.put(Arrays.asList(id, meta), chance);
	}
	public void addSecondarySmashing(int id, ItemStack output, int chance) {
		secondarySmashingList.put(id, output);
		secondarySmashingChanceList.put(id, chance);
	}
	public void addSmelting(int id, int meta, ItemStack output) {
		metaSmeltingList.put(Arrays.asList(id, meta), output);
	}
	public void addSmelting(int id, ItemStack output) {
		smeltingList.put(id, output);
	}
	/*
	 *  ----------------------------------------------
	 *  ------------------ GET METHODS ---------------
	 *  ----------------------------------------------
	 */
	public int getMelt(ItemStack itemstack) {
		// A null stack and an item with no entry both give 0, so the returned value alone cannot
		// tell them apart.
		if(itemstack == null) {
			return 0;
		}
		Object object = metaMeltList.get(Arrays.asList(itemstack.id, itemstack.getData()));
		if(object != null) {
			// The cast holds because the only writer of this private map, addMelt, stores an int
			// multiplier.
			return (Integer) object;
		}
		object = meltList.get(itemstack.id);
		return (object != null) ? (Integer) object : 0;
	}
	public ItemStack getPrimaryCuttingResult(ItemStack itemstack) {
		if(itemstack == null) {
			return null;
		}
		// attempt a meta-specific value; fall back on just the ID
		ItemStack ret = (ItemStack) primaryMetaCuttingList.get(Arrays.asList(itemstack.id, itemstack.getData()));
		// The returned stack is the very instance held in the map, here and in every get method,
		// so changing its size or data changes the recipe for later lookups.
		return (ret != null) ? ret : (ItemStack) primaryCuttingList.get(itemstack.id);
	}
	public ItemStack getPrimarySmashingResult(ItemStack itemstack) {
		if(itemstack == null) {
			return null;
		}
		ItemStack ret = (ItemStack) primaryMetaSmashingList.get(Arrays.asList(itemstack.id, itemstack.getData()));
		return (ret != null) ? ret : (ItemStack) primarySmashingList.get(itemstack.id);
	}
	public ItemStack getSecondaryCuttingResult(ItemStack itemstack) {
		if(itemstack == null) {
			return null;
		}
		ItemStack ret = (ItemStack) secondaryMetaCuttingList.get(Arrays.asList(itemstack.id, itemstack.getData()));
		return (ret != null) ? ret : (ItemStack) secondaryCuttingList.get(itemstack.id);
	}
	public int getSecondarySmashingChance(ItemStack itemstack) {
		if(itemstack == null) {
			return 0;
		}
		// Uses the same two-tier order as getSecondarySmashingResult, and since
		// addSecondarySmashing writes both maps under one key, the chance found always belongs to
		// the entry that lookup returns.
		Object ret = secondaryMetaSmashingChanceList.get(Arrays.asList(itemstack.id, itemstack.getData()));
		if(ret == null) {
			ret = secondarySmashingChanceList.get(itemstack.id);
		}
		return (ret != null) ? (Integer) ret : 0;
	}
	public ItemStack getSecondarySmashingResult(ItemStack itemstack) {
		if(itemstack == null) {
			return null;
		}
		ItemStack ret = (ItemStack) secondaryMetaSmashingList.get(Arrays.asList(itemstack.id, itemstack.getData()));
		return (ret != null) ? ret : (ItemStack) secondarySmashingList.get(itemstack.id);
	}
	public ItemStack getSmeltingResult(ItemStack itemstack) {
		if(itemstack == null) {
			return null;
		}
		// E.g. iron ore of meta 0 misses the meta map, then hits smeltingList and yields 2 iron
		// ingots.
		ItemStack ret = (ItemStack) metaSmeltingList.get(Arrays.asList(itemstack.id, itemstack.getData()));
		return (ret != null) ? ret : (ItemStack) smeltingList.get(itemstack.id);
	}

}
