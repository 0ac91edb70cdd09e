// Stand-in for Forge's IGuiHandler: gives the server-side container for a GUI id.
package forge;

import net.minecraft.server.EntityHuman;
import net.minecraft.server.World;

public interface IGuiHandler {

	Object getGuiElement(int id, EntityHuman player, World world, int x, int y, int z);
}
