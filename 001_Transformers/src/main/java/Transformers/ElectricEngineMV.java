/*
 * Regular tier with a fixed output of 5 per tick, so getMaxICEnergy holds 1000 EU. It reports 128
 * as its explosion input and uses a piston speed of 0.05.
 */
package Transformers;

import buildcraft.energy.TileEngine;

public class ElectricEngineMV extends ElectricEngine
{
	public ElectricEngineMV(TileEngine tile)
	{
		super(tile);
	}
	
	@Override
	public int getTickOutput()
	{
		return 5;
	}

	public String getTextureFile() {
		return "/Transformers/sprites/base_ecomb.png";
	}
	
	public float getPistonSpeed()
	{
		return 0.05F;
	}
	
	@Override
	public int getExplosionInput() {
		return 128;
	}

	@Override
	public String getTier()
	{
		return "Regular ";
	}

	@Override
	public int getGUIID() {
		return TransformersGuiHandler.guiIDElectricEngineMV;
	}

	@Override
	public String getGuiClass() {
		return "GuiElectricEngine";
	}
}
