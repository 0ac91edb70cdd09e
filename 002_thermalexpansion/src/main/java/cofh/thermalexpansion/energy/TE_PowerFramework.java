/*
 * createPowerProvider always returns a new TE_PowerProvider; currentFramework holds one instance
 * of this class.
 */
package cofh.thermalexpansion.energy;

import buildcraft.api.PowerFramework;
import buildcraft.api.PowerProvider;

public class TE_PowerFramework extends PowerFramework {

    public static PowerFramework currentFramework = new TE_PowerFramework();

    public TE_PowerFramework() {}

    public PowerProvider createPowerProvider() {
        return new TE_PowerProvider();
    }
}
