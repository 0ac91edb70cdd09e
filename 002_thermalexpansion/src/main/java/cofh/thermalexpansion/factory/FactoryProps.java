/*
 * Shared factory constants: GUI texture paths, and machine ids 0 to 7, used as block metadata,
 * which BlockFactory maps to tile entities and lists for the creative menu.
 */
package cofh.thermalexpansion.factory;

public class FactoryProps
{
	public final static String TEX_DIR = "/cofh/thermalexpansion/gui/factory/";
	public final static String TEX_COMMON = "/cofh/thermalexpansion/gui/common.png";
	
	public final static int NUM_FACTORY = 8;
	
	public final static int FURNACE    = 0;
	public final static int PULVERIZER = 1;
	public final static int SAWMILL    = 2;
	public final static int SMELTER    = 3;
	public final static int ICE_GEN    = 4;
	public final static int LAVA_GEN   = 5;
	public final static int ROCK_GEN   = 6;
	public final static int WATER_GEN  = 7;
}
