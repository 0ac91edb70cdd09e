/*
 * Provider whose configure behaves like the parent's, except that latency ends at 0.
 */
package cofh.thermalexpansion.energy;

import buildcraft.api.PowerProvider;

public class TE_PowerProvider extends PowerProvider {

    public void configure(int minReceive, int maxReceive, int minActivate, int maxStorage, int maxDischarge)
    {
        super.configure(minReceive, maxReceive, minActivate, maxStorage, maxDischarge);
        // Runs after super.configure, so it replaces whatever latency that call set.
        latency = 0;
    }

}
