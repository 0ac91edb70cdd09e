// Stand-in for IC2's Items: its items by name.
package ic2.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.ItemStack;

public class Items {

	public static final Map<String, ItemStack> items = new HashMap<String, ItemStack>();

	public static ItemStack getItem(String name) {
		ItemStack stack = items.get(name);
		return stack == null ? null : stack.cloneItemStack();
	}
}
