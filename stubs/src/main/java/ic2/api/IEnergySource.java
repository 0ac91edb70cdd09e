// Stand-in for IC2's IEnergySource: a tile that emits EU.
package ic2.api;

import net.minecraft.server.TileEntity;

public interface IEnergySource extends IEnergyTile {

	/** Whether energy may go to the receiver, which lies in the given direction from this tile. */
	boolean emitsEnergyTo(TileEntity receiver, Direction direction);

	int getMaxEnergyOutput();
}
