// Stand-in for IC2's IEnergyTile: a tile of the energy net.
package ic2.api;

public interface IEnergyTile {

	boolean isAddedToEnergyNet();
}
