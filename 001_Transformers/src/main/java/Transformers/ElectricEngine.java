package Transformers;

import buildcraft.energy.Engine;
import buildcraft.energy.TileEngine;

import net.minecraft.server.ICrafting;
import net.minecraft.server.NBTTagCompound;

public abstract class ElectricEngine extends Engine
{
	abstract public int getExplosionInput();
	abstract public String getTier();
	abstract public int getGUIID();
	
	public int icEnergy; //The amount of IC2 energy stored in the engine
	
	public ElectricEngine(TileEngine tile)
	{
		super(tile);
		this.maxEnergy = 10000;
		this.maxEnergyExtracted = 1000;
	}

	public int getScaledBurnTime(int i)
	{
        // The float cast keeps the ratio from truncating to 0. Example: LV holds at most 200 EU,
        // so 100 EU with i = 12 gives 6.
        return (int)(((float)icEnergy / getMaxICEnergy()) * i);
	}
	
	public boolean isBurning()
	{
		return this.isRedstonePowered() && this.icEnergy >0; //Runs while powered by redstone and holding some EU.
	}
	
	public boolean isRedstonePowered()
	{
		return tile.world.isBlockIndirectlyPowered(tile.x, tile.y, tile.z);
	}


	//Each engine tier has its own output.
	public abstract int getTickOutput();

	//Forces energy output.
	public void burn()
	{
		// Converts only a whole tick's worth: needs enough EU, redstone power and room below
		// maxEnergy, otherwise nothing changes.
		if (this.icEnergy-this.getTickOutput() >= 0 && this.isRedstonePowered() && this.energy+this.getTickOutput() <= this.maxEnergy)
		{
			this.addEnergy(this.getTickOutput()); //Converts stored EU into engine energy one-for-one.
			this.icEnergy = this.icEnergy - this.getTickOutput(); //removes the converted EU from the engine
		}
	}

	// Maximum amount of power that can enter the Tinbox, per tick.
	public int getMaxInput()
	{
		// Rounds the tick input up to the next tier limit: 32, 128, 512, else 2048.
		return
			getTickInput() <= 32 ? 32 :
			getTickInput() <= 128 ? 128 :
			getTickInput() <= 512 ? 512 : 2048;
	}
	
	public int getMaxICEnergy()
	{
		// Example: LV outputs 1 per tick, so it stores up to 200 EU.
		return this.getTickOutput()*200; // 200 ticks of output
	}

	public int getTickInput()
	{
		// Floor of output*denominator/numerator in integers. Example: output 5, denominator 3,
		// numerator 2 gives (15-1)/2 = 7.
		return (getTickOutput()*TransformersCore.denominator - getTickOutput()*TransformersCore.denominator%TransformersCore.numerator)/TransformersCore.numerator;
	}

	protected void computeEnergyStage()
	{
		// The stage always ends as Green.
		if (energyStage == Engine.EnergyStage.Green)
        {
			return;
		}
		energyStage = Engine.EnergyStage.Green;
	}
	
	//Position of energy/fuel gauge that BuildCraft renders
	public int getSlotX()
	{
		return 80;
	}
	
	public int getSlotY()
	{
		return 41;
	}

	@Override
	public int maxEnergyReceived() {
		return 2000;
	}
	
	@Override
	public int explosionRange() {
		return 2;
	}
	
	public void delete() { }

	@Override
	public void writeToNBT(NBTTagCompound nbttagcompound) {
		nbttagcompound.setInt("engineICEnergy", icEnergy); //saves the amount of energy the Tinbox has
	}
	
	@Override
	public void readFromNBT(NBTTagCompound nbttagcompound) {
		icEnergy = nbttagcompound.getInt("engineICEnergy"); //loads the amount of energy the Tinbox has
	}
	
	@Override
	public void getGUINetworkData(int i, int j) {
		// Slot 0 carries the fill level in twelfths, so the received EU is approximate: 6 of 12
		// with a 200 EU store gives 100.
		if (i == 0)
			icEnergy = (int) ((float)j*getMaxICEnergy()/12f);
	}

	public void sendGUINetworkData(ContainerElectricEngine container, ICrafting iCrafting) {
		iCrafting.setContainerData(container, 0, getScaledBurnTime(12));
	}
	
	public abstract String getGuiClass();
}
