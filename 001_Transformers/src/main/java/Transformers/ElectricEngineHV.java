/*
 * Fast tier with a fixed output of 10 per tick, so getMaxICEnergy holds 2000 EU. It reports 512 as
 * its explosion input and uses a fixed piston speed of 0.07.
 */
package Transformers;

import buildcraft.energy.TileEngine;

public class ElectricEngineHV extends ElectricEngine
{
	public ElectricEngineHV(TileEngine tile)
	{
		super(tile);
	}
	
	@Override
	public int getTickOutput()
	{
		return 10;
	}

	@Override
	public int getExplosionInput() {
		return 512;
	}

	@Override
	public String getTier()
	{
		return "Fast ";
	}
	
	@Override
	public int getGUIID() {
		return TransformersGuiHandler.guiIDElectricEngineHV;
	}
	
	public String getTextureFile() {
		return "/Transformers/sprites/base_emach.png";
	}
	
	public float getPistonSpeed()
	{
		return 0.07F;
	}


	@Override
	public String getGuiClass() {
		return "GuiElectricEngine";
	}
}
