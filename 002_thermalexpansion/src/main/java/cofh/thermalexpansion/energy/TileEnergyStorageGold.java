/*
 * Tier 1 store: 150 transfer and 500000 capacity from the TileEnergyStorage tables.
 */
package cofh.thermalexpansion.energy;

public class TileEnergyStorageGold extends TileEnergyStorage {

    public TileEnergyStorageGold() {
        super(1);
    }

    @Override
    public String getName() {
        return "Energy Storage Mk II";
    }
}
