/*
 * Tier 0 store: 50 transfer and 50000 capacity from the TileEnergyStorage tables.
 */
package cofh.thermalexpansion.energy;

public class TileEnergyStorageIron extends TileEnergyStorage {

    public TileEnergyStorageIron() {
        super(0);
    }

    @Override
    public String getName() {
        return "Energy Storage Mk I";
    }
}
