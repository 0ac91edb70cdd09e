// Stand-in for Forge's IOreHandler: told of each ore dictionary entry.
package forge;

import net.minecraft.server.ItemStack;

public interface IOreHandler {

	void registerOre(String oreClass, ItemStack ore);
}
