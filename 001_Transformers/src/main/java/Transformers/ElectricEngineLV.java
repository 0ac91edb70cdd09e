/*
 * Slow tier with a fixed output of 1 per tick, so getMaxICEnergy holds 200 EU. It reports 32 as
 * its explosion input and uses a piston speed of 0.02.
 */
package Transformers;

import buildcraft.energy.TileEngine;

public class ElectricEngineLV extends ElectricEngine
{

    public ElectricEngineLV(TileEngine tile)
    {
        super(tile);
    }
    
	public String getTextureFile() {
		return "/Transformers/sprites/base_esteam.png";
	}
	
	public float getPistonSpeed()
	{
		return 0.02F;
	}
	
	@Override
	public int getTickOutput()
	{
		return 1;
	}

	@Override
	public int getExplosionInput() {
		return 32;
	}

	@Override
	public String getTier()
	{
		return "Slow ";
	}
	
	@Override
	public int getGUIID() {
		return TransformersGuiHandler.guiIDElectricEngineLV;
	}

	@Override
	public String getGuiClass() {
		return "GuiElectricEngine";
	}
}
