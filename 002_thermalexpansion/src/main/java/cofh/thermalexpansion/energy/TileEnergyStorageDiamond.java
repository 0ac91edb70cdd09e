package cofh.thermalexpansion.energy;

public class TileEnergyStorageDiamond extends TileEnergyStorage {

    public TileEnergyStorageDiamond() {
        // Tier 2 gives a transfer rate of 500 and a capacity of 5000000; like the other tiers it
        // starts empty.
        super(2);
        powerProvider.energyStored = 0;
    }

    @Override
    public String getName() {
        return "Energy Storage Mk III";
    }
}
