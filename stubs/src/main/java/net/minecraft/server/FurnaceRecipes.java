// Stand-in for the Minecraft server's FurnaceRecipes, seeded with a few vanilla recipes.
package net.minecraft.server;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FurnaceRecipes {

	private static final FurnaceRecipes instance = new FurnaceRecipes();
	private final Map<List<Integer>, ItemStack> recipes = new HashMap<List<Integer>, ItemStack>();

	/**
	 * Only five smelting recipes are seeded here, unlike vanilla, which also smelts things such as
	 * clay and raw meat.
	 */
	private FurnaceRecipes() {
		addSmelting(Block.IRON_ORE.id, -1, new ItemStack(Item.IRON_INGOT));
		addSmelting(Block.GOLD_ORE.id, -1, new ItemStack(Item.GOLD_INGOT));
		addSmelting(Block.SAND.id, -1, new ItemStack(Block.GLASS));
		addSmelting(Block.COBBLESTONE.id, -1, new ItemStack(Block.STONE));
		addSmelting(Block.LOG.id, -1, new ItemStack(Item.COAL, 1, 1));
	}

	public static FurnaceRecipes getInstance() {
		return instance;
	}

	/** Data -1 stands for any data value. */
	public void addSmelting(int id, int data, ItemStack result) {
		recipes.put(Arrays.asList(id, data), result);
	}

	public ItemStack getSmeltingResult(ItemStack input) {
		if (input == null) {
			return null;
		}
		ItemStack result = recipes.get(Arrays.asList(input.id, input.getData()));
		return result != null ? result : recipes.get(Arrays.asList(input.id, -1));
	}
}
