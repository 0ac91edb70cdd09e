// Stand-in for BuildCraft's wrench item.
package buildcraft.core;

import buildcraft.api.tools.IToolWrench;

import net.minecraft.server.EntityHuman;
import net.minecraft.server.Item;

public class ItemWrench extends Item implements IToolWrench {

	public ItemWrench(int i) {
		super(i);
		d(1);
	}

	public boolean canWrench(EntityHuman player, int x, int y, int z) {
		return true;
	}

	public void wrenchUsed(EntityHuman player, int x, int y, int z) {
	}
}
