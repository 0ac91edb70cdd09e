/*
 * Container of the rock generator. ContainerOneSlot adds the SlotRockGen at 80,49 and the player
 * slots, and this class passes the tile's GUI values out and back in.
 */
package cofh.thermalexpansion.factory;

import net.minecraft.server.ICrafting;
import net.minecraft.server.PlayerInventory;

/**
 * Slot 0 holds the output or a liquid bucket.
 */
public class ContainerRockGen extends ContainerOneSlot {
	private final TileRockGen tile;

	public ContainerRockGen(PlayerInventory inventory, TileRockGen tile) {

		super(inventory, tile, new SlotRockGen(tile, 0, 80, 49));
		this.tile = tile;
	}

	void sendGuiNetworkData(ICrafting listener) {
		tile.sendGuiNetworkData(this, listener);
	}

	public void updateProgressBar(int id, int value) {
		tile.getGuiNetworkData(id, value);
	}
}
