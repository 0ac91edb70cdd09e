/*
 * Container of the water accumulator. ContainerOneSlot adds the SlotWaterGen at 80,49 and the
 * player slots, and this class relays the tile's waterQty in both directions.
 */
package cofh.thermalexpansion.factory;

import net.minecraft.server.ICrafting;
import net.minecraft.server.PlayerInventory;

/**
 * Slot 0 holds a bucket to fill.
 */
public class ContainerWaterGen extends ContainerOneSlot {
	private final TileWaterGen tile;

	public ContainerWaterGen(PlayerInventory inventory, TileWaterGen tile) {

		super(inventory, tile, new SlotWaterGen(tile, 0, 80, 49));
		this.tile = tile;
	}

	void sendGuiNetworkData(ICrafting listener) {
		tile.sendGuiNetworkData(this, listener);
	}

	public void updateProgressBar(int id, int value) {
		tile.getGuiNetworkData(id, value);
	}
}
