/*
 * Builds the server-side container for a GUI id, at a loaded position.
 */
package cofh.thermalexpansion.energy;

import forge.IGuiHandler;

import net.minecraft.server.EntityHuman;
import net.minecraft.server.TileEntity;
import net.minecraft.server.World;

public class GuiHandler implements IGuiHandler {

	@Override
	public Object getGuiElement(int ID, EntityHuman player, World world, int x, int y, int z) {
		// Unloaded positions get no GUI at all.
		if (!world.isLoaded(x, y, z))
			return null;

		TileEntity tile = world.getTileEntity(x, y, z);

		switch (ID) {
		case EnergyProps.ENERGY_STORAGE:
			// The tile is cast to TileEnergyStorage, so this id needs such a tile at the position.
			return new ContainerEnergyStorage(player.inventory, (TileEnergyStorage) tile);
		default:
			return null;
		}
	}

}
