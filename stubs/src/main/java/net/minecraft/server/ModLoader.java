// Stand-in for ModLoader on the Minecraft server: loads mods, registers their blocks, tile
// entities and recipes.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class ModLoader {

	private static final Logger logger = Logger.getLogger("ModLoader");
	private static final Map<String, BaseMod> mods = new LinkedHashMap<String, BaseMod>();
	public static final Map<String, Class> tileEntities = new HashMap<String, Class>();
	/** Each recipe as its result followed by its pattern or ingredients. */
	public static final List<List<Object>> recipes = new ArrayList<List<Object>>();

	/** The host's start: load() on each mod in order, then modsLoaded() on each. */
	public static List<BaseMod> loadMods(Class... classes) throws Exception {
		List<BaseMod> loaded = new ArrayList<BaseMod>();
		for (Class c : classes) {
			BaseMod mod = (BaseMod) c.getDeclaredConstructor().newInstance();
			mods.put(c.getSimpleName(), mod);
			loaded.add(mod);
		}
		for (BaseMod mod : loaded) {
			mod.load();
		}
		for (BaseMod mod : loaded) {
			mod.modsLoaded();
		}
		return loaded;
	}

	public static Logger getLogger() {
		return logger;
	}

	public static boolean isModLoaded(String name) {
		return mods.containsKey(name);
	}

	public static void registerBlock(Block block) {
		registerBlock(block, ItemBlock.class);
	}

	public static void registerBlock(Block block, Class itemClass) {
		try {
			itemClass.getConstructor(int.class).newInstance(block.id - 256);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void registerTileEntity(Class tileClass, String id) {
		tileEntities.put(id, tileClass);
	}

	public static void addRecipe(ItemStack result, Object[] pattern) {
		List<Object> recipe = new ArrayList<Object>();
		recipe.add(result);
		recipe.addAll(Arrays.asList(pattern));
		recipes.add(recipe);
	}

	public static void addShapelessRecipe(ItemStack result, Object[] ingredients) {
		addRecipe(result, ingredients);
	}

	/** Drops the contents of the inventory at the position into the world. */
	public static void genericContainerRemoval(World world, int x, int y, int z) {
		TileEntity tile = world.getTileEntity(x, y, z);
		if (tile instanceof IInventory) {
			IInventory inventory = (IInventory) tile;
			for (int i = 0; i < inventory.getSize(); i++) {
				ItemStack stack = inventory.getItem(i);
				if (stack != null) {
					inventory.setItem(i, null);
					world.addEntity(new EntityItem(world, x + 0.5, y + 0.5, z + 0.5, stack));
				}
			}
		}
	}
}
