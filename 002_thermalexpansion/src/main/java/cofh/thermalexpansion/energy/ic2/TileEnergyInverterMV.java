/*
 * Medium-voltage inverter at level 1: 120 EU packets, 960 stored.
 */
package cofh.thermalexpansion.energy.ic2;

public class TileEnergyInverterMV extends TileEnergyInverter
{
    public TileEnergyInverterMV() {
        super(1);
    }

    public String getInvName() {
        return "MV Power Inverter";
    }
}
