// Stand-in for IC2's IEnergySink: a tile that takes EU.
package ic2.api;

import net.minecraft.server.TileEntity;

public interface IEnergySink extends IEnergyTile {

	/** Whether energy may come from the emitter, which lies in the given direction from this tile. */
	boolean acceptsEnergyFrom(TileEntity emitter, Direction direction);

	boolean demandsEnergy();

	/** Takes energy arriving from the given direction; returns what was not taken. */
	int injectEnergy(Direction directionFrom, int amount);
}
