/*
 * Low-voltage inverter at level 0: 30 EU packets, 240 stored.
 */
package cofh.thermalexpansion.energy.ic2;

public class TileEnergyInverterLV extends TileEnergyInverter
{
    public TileEnergyInverterLV() {
        super(0);
    }

    public String getInvName() {
        return "LV Power Inverter";
    }
}
