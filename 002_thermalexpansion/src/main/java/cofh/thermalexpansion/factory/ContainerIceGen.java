/*
 * Container of the ice generator. ContainerOneSlot adds the SlotIceGen at 80,49 and the player
 * slots, and this class relays the tile's GUI values in both directions.
 */
package cofh.thermalexpansion.factory;

import net.minecraft.server.ICrafting;
import net.minecraft.server.PlayerInventory;

/**
 * Slot 0 holds the output or a water bucket.
 */
public class ContainerIceGen extends ContainerOneSlot {
	private final TileIceGen tile;

	public ContainerIceGen(PlayerInventory inventory, TileIceGen tile) {

		super(inventory, tile, new SlotIceGen(tile, 0, 80, 49));
		this.tile = tile;
	}

	void sendGuiNetworkData(ICrafting listener) {
		tile.sendGuiNetworkData(this, listener);
	}

	public void updateProgressBar(int id, int value) {
		tile.getGuiNetworkData(id, value);
	}
}
