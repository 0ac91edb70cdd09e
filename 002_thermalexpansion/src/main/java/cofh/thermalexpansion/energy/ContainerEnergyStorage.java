/*
 * Lets a player view an energy cell without adding any slots. Every sync sends the tile's stored
 * energy to each listener as data index 0, and updateProgressBar writes a received index 0 back
 * into the provider.
 */
package cofh.thermalexpansion.energy;

import net.minecraft.server.Container;
import net.minecraft.server.EntityHuman;
import net.minecraft.server.ICrafting;
import net.minecraft.server.PlayerInventory;

/**
 * An energy cell has no item slots; the container only shows the stored energy.
 */
public class ContainerEnergyStorage extends Container {

	private final TileEnergyStorage tile;

	/**
	 * The player inventory is accepted but not used, since the container has no slots.
	 */
	public ContainerEnergyStorage(PlayerInventory inventory, TileEnergyStorage tile) {

		this.tile = tile;
	}

	public boolean b(EntityHuman human) {

		return tile.a(human);
	}

	public void a() {

		super.a();
		for (int i = 0; i < this.listeners.size(); i++)
			((ICrafting) this.listeners.get(i)).setContainerData(this, 0, tile.getPowerProvider().energyStored);
	}

	public void updateProgressBar(int id, int value) {

		if (id == 0)
			tile.getPowerProvider().energyStored = value;
	}
}
