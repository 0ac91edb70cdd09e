/*
 * High-voltage inverter at level 2: 480 EU packets, 3840 stored.
 */
package cofh.thermalexpansion.energy.ic2;

public class TileEnergyInverterHV extends TileEnergyInverter
{
    public TileEnergyInverterHV() {
        super(2);
    }

    public String getInvName() {
        return "HV Power Inverter";
    }
}
