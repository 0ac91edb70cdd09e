/*
 * Adjustable engine tier whose tickOutput is raised or lowered by increaseOutput within 1 and
 * MAX_OUTPUT. Each change recomputes pistonSpeed from how much of maxEnergyExtracted the output
 * uses. Both values are saved after the base class's stored EU. GUI sync adds the output and the
 * tile coordinates on channels 1 to 4 to the base gauge on channel 0.
 */
package Transformers;

import buildcraft.energy.TileEngine;

import net.minecraft.server.ICrafting;
import net.minecraft.server.NBTTagCompound;

public class ElectricEngineEV extends ElectricEngine {

    public int tickOutput = 10;
    public float pistonSpeed = 0.07F;
    /**
     * 2048 EU scaled by the numerator/denominator ratio, capped at 1000; with a ratio of 1/4 this
     * is min(1000, 512) = 512.
     */
    public static int MAX_OUTPUT = (int) Math.min(1000, 2048f*TransformersCore.numerator/TransformersCore.denominator);

	public ElectricEngineEV(TileEngine tile) {
		super(tile);
		// Overrides the base class's 1000; with MAX_OUTPUT 512 this is 1536.
		this.maxEnergyExtracted = 3*MAX_OUTPUT; //This value is for how much energy it gives out max to the pipe, not the amount of energy it uses.
	}

	@Override
	public int getExplosionInput() {
		return 2048;
	}
	
	@Override
	public int getTickOutput()
	{
		return tickOutput;
	}

	@Override
	public String getTier()
	{
		return "Adjustable ";
	}
	
	@Override
	public int getGUIID() {
		return TransformersGuiHandler.guiIDAdjustableEngine;
	}
	
	public String getTextureFile() {
		return "/Transformers/sprites/base_evar.png";
	}
	
	public float getPistonSpeed()
	{
		return this.pistonSpeed;
	}
	
	public int getSlotX()
	{
		return 94;
	}
	
	public int getSlotY()
	{
		return 79;
	}
    
    /**
     * A negative amount lowers the output.
     */
    public void increaseOutput(int amount)
    {
    	this.tickOutput = this.tickOutput + amount; //Add specified amount
    	if (this.tickOutput > MAX_OUTPUT) this.tickOutput = MAX_OUTPUT; //Limit output to MAX_OUTPUT
    	if (this.tickOutput < 1) this.tickOutput = 1; //Limit output to at least 1
    	updatePistonSpeed();
    }
    
	/**
	 * Because maxEnergyExtracted is three times the largest allowed output, the divisor stays at
	 * least 1. With 1536: output 10 gives about 0.0066, so 0.07 is used; output 512 gives 1/(3 -
	 * 2) = 1.0.
	 */
	public void updatePistonSpeed()
	{
		// Speed grows with output, never dropping below 0.07
		this.pistonSpeed = Math.max(0.07F, 1/((float)this.maxEnergyExtracted/this.tickOutput - 2));
	}
	
	@Override
    public void writeToNBT(NBTTagCompound nbttagcompound)
    {
        super.writeToNBT(nbttagcompound);
        nbttagcompound.setInt("engineTickOutput", this.tickOutput);
        nbttagcompound.setFloat("engineSpeed", this.pistonSpeed);
    }

	@Override
    public void readFromNBT(NBTTagCompound nbttagcompound)
    {
        super.readFromNBT(nbttagcompound);
        // pistonSpeed is restored as saved, not recomputed from the loaded output.
        this.tickOutput = nbttagcompound.getInt("engineTickOutput");
        pistonSpeed = nbttagcompound.getFloat("engineSpeed");
    }

	@Override
	public void getGUINetworkData(int i, int j) {
		super.getGUINetworkData(i, j);
		if (i == 1)
			tickOutput = j;
		else if (i == 2)
			tile.x = j;
		else if (i == 3)
			tile.y = j;
		else if (i == 4)
			tile.z = j;
	}

	@Override
	public void sendGUINetworkData(ContainerElectricEngine container, ICrafting iCrafting) {
		super.sendGUINetworkData(container, iCrafting);
		iCrafting.setContainerData(container, 1, tickOutput);
		iCrafting.setContainerData(container, 2, tile.x);
		iCrafting.setContainerData(container, 3, tile.y);
		iCrafting.setContainerData(container, 4, tile.z);
	}

	@Override
	public String getGuiClass() {
		return "GuiAdjustableEngine";
	}

}
