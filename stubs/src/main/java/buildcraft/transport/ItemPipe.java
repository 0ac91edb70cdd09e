// Stand-in for BuildCraft's ItemPipe: the item of a pipe kind.
package buildcraft.transport;

import net.minecraft.server.Item;

public class ItemPipe extends Item {

	public ItemPipe(int i) {
		super(i);
	}
}
