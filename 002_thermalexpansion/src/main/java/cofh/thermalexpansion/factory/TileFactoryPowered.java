/*
 * Abstract base for powered machine tiles that keep their energy in a power provider assigned from
 * outside and save and load that provider along with the tile. sendGuiNetworkData writes index 0
 * as operationEnergy and index 1 as stored energy, and getGuiNetworkData reads them back under the
 * same indices, so both sides must keep that numbering.
 */
package cofh.thermalexpansion.factory;

import buildcraft.api.IPowerReceptor;
import buildcraft.api.PowerFramework;
import buildcraft.api.PowerProvider;

import cofh.thermalexpansion.core.TileReconfigInventory;

import net.minecraft.server.Container;
import net.minecraft.server.ICrafting;
import net.minecraft.server.NBTTagCompound;

public abstract class TileFactoryPowered extends TileReconfigInventory implements IPowerReceptor {

	PowerProvider powerProvider;
	int operationEnergy = 0;

	@Override
	public void doWork() {

	}

	public int getEnergyScaled(int i) {

		// Scales stored energy to a bar length: 300 of 1000 stored with i = 50 gives 15, and
		// integer division truncates.
		return (powerProvider.energyStored * i) / powerProvider.maxEnergyStored;
	}

	public void getGuiNetworkData(int i, int j) {

		switch (i) {
		case 0:
			operationEnergy = j;
			break;
		case 1:
			powerProvider.energyStored = j;
			break;
		}
	}

	@Override
	public PowerProvider getPowerProvider() {

		return powerProvider;
	}

	@Override
	public int powerRequest() {

		// Requests the lesser of maxEnergyReceived and the room left: with 100, 1000 and 950
		// stored, it requests 50.
		return Math.min(powerProvider.maxEnergyReceived, powerProvider.maxEnergyStored - powerProvider.energyStored);
	}

	@Override
	public void a(NBTTagCompound nbttagcompound) {

		super.a(nbttagcompound);
		PowerFramework.currentFramework.loadPowerProvider(this, nbttagcompound);
		operationEnergy = nbttagcompound.getInt("OpEnergy");
	}

	public void sendGuiNetworkData(Container container, ICrafting iCrafting) {

		iCrafting.setContainerData(container, 0, operationEnergy);
		iCrafting.setContainerData(container, 1, powerProvider.energyStored);
	}

	@Override
	public void setPowerProvider(PowerProvider provider) {

		powerProvider = provider;
		powerProvider.configurePowerPerdition(0, 1000);
	}

	@Override
	public void b(NBTTagCompound nbttagcompound) {

		super.b(nbttagcompound);
		PowerFramework.currentFramework.savePowerProvider(this, nbttagcompound);
		nbttagcompound.setInt("OpEnergy", operationEnergy);
	}

}
