// Stand-in for IC2's Ic2Recipes: crafting recipes added through IC2.
package ic2.api;


import net.minecraft.server.ItemStack;
import net.minecraft.server.ModLoader;

public class Ic2Recipes {

	public static void addCraftingRecipe(ItemStack output, Object... input) {
		ModLoader.addRecipe(output, input);
	}
}
