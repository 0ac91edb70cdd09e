// Stand-in for Forge's MinecraftForge: GUI handlers per mod, the ore dictionary and its handlers,
// and the connection handlers.
package forge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.BaseMod;
import net.minecraft.server.ItemStack;

public class MinecraftForge {

	private static final Map<BaseMod, IGuiHandler> guiHandlers = new HashMap<BaseMod, IGuiHandler>();

	public static void setGuiHandler(BaseMod mod, IGuiHandler handler) {
		guiHandlers.put(mod, handler);
	}

	public static IGuiHandler getGuiHandler(BaseMod mod) {
		return guiHandlers.get(mod);
	}

	private static final Map<String, List<ItemStack>> ores = new LinkedHashMap<String, List<ItemStack>>();
	private static final List<IOreHandler> oreHandlers = new ArrayList<IOreHandler>();
	public static final List<IConnectionHandler> connectionHandlers = new ArrayList<IConnectionHandler>();

	/** Adds the ore and tells every handler of it. */
	public static void registerOre(String oreClass, ItemStack ore) {
		getOreClass(oreClass).add(ore);
		for (IOreHandler handler : oreHandlers) {
			handler.registerOre(oreClass, ore);
		}
	}

	public static List<ItemStack> getOreClass(String oreClass) {
		if (!ores.containsKey(oreClass)) {
			ores.put(oreClass, new ArrayList<ItemStack>());
		}
		return ores.get(oreClass);
	}

	/** Adds the handler and tells it of every ore already registered. */
	public static void registerOreHandler(IOreHandler handler) {
		oreHandlers.add(handler);
		for (Map.Entry<String, List<ItemStack>> e : new ArrayList<Map.Entry<String, List<ItemStack>>>(ores.entrySet())) {
			for (ItemStack ore : new ArrayList<ItemStack>(e.getValue())) {
				handler.registerOre(e.getKey(), ore);
			}
		}
	}

	public static void registerConnectionHandler(IConnectionHandler handler) {
		connectionHandlers.add(handler);
	}

	public static boolean isClient() {
		return false;
	}
}
