// Stand-in for Forge's MinecraftForge: GUI handlers per mod.
package forge;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.BaseMod;

public class MinecraftForge {

	private static final Map<BaseMod, IGuiHandler> guiHandlers = new HashMap<BaseMod, IGuiHandler>();

	public static void setGuiHandler(BaseMod mod, IGuiHandler handler) {
		guiHandlers.put(mod, handler);
	}

	public static IGuiHandler getGuiHandler(BaseMod mod) {
		return guiHandlers.get(mod);
	}

	public static boolean isClient() {
		return false;
	}
}
