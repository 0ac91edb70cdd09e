/*
 * Sets up the GUI container for a TileICEngine and relays the engine's GUI values both ways
 * through its ElectricEngine. Each use casts tile.engine to ElectricEngine, so building or syncing
 * this container throws ClassCastException if the tile holds any other engine.
 */
package Transformers;

import net.minecraft.server.Container;
import net.minecraft.server.EntityHuman;
import net.minecraft.server.ICrafting;
import net.minecraft.server.PlayerInventory;
import net.minecraft.server.Slot;

public class ContainerElectricEngine extends Container {
	private final TileICEngine tile;

	public ContainerElectricEngine(PlayerInventory inventory, TileICEngine tile) {

		this.tile = tile;
		// 0 the item to drain, 1 the transformer upgrades, then 27 main inventory slots and 9
		// hotbar slots.
		ElectricEngine engine = (ElectricEngine) tile.engine;
		// Slot 0's screen position comes from the engine, while slot 1 and the player slots use
		// fixed coordinates.
		a(new Slot(tile, 0, engine.getSlotX(), engine.getSlotY()));
		a(new Slot(tile, 1, 152, 8));
		int i;
		for (i = 0; i < 3; i++)
			for (int j = 0; j < 9; j++)
				a(new Slot(inventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));

		for (i = 0; i < 9; i++)
			a(new Slot(inventory, i, 8 + i * 18, 142));
	}

	public boolean b(EntityHuman human) {
		return tile.a(human);
	}

	public void a() {

		super.a();
		// This runs after the base sync, and each listener gets its own call to
		// sendGUINetworkData.
		for (int i = 0; i < this.listeners.size(); i++)
			((ElectricEngine) tile.engine).sendGUINetworkData(this, (ICrafting) this.listeners.get(i));
	}

	public void updateProgressBar(int id, int value) {
		((ElectricEngine) tile.engine).getGUINetworkData(id, value);
	}
}
