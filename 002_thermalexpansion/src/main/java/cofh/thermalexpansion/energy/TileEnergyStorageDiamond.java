package cofh.thermalexpansion.energy;

public class TileEnergyStorageDiamond extends TileEnergyStorage {

    public TileEnergyStorageDiamond() {
        // Tier 2 gives a transfer rate of 500 and a capacity of 5000000.
        super(2);
        powerProvider.energyStored = 4000000;
    }

    @Override
    public String getName() {
        return "Energy Storage Mk III";
    }
}
