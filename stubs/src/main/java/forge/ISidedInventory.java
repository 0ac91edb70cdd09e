// Stand-in for Forge's ISidedInventory: an inventory whose slots depend on the side.
package forge;

import net.minecraft.server.IInventory;

public interface ISidedInventory extends IInventory {

	int getStartInventorySide(int side);

	int getSizeInventorySide(int side);
}
