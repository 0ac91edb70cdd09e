/*
 * Shared GUI texture paths, and the ENERGY_STORAGE GUI id used by openGui and GuiHandler.
 */
package cofh.thermalexpansion.energy;

public class EnergyProps {

	public static final String TEX_DIR = "/cofh/thermalexpansion/gui/energy/";
	public static final String TEX_COMMON = "/cofh/thermalexpansion/gui/common.png";
    public static final int NUM_ENERGY = 3;
    public static final int ENERGY_STORAGE = 0;

}
