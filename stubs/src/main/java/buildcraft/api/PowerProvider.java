// Stand-in for BuildCraft's PowerProvider: stores MJ between limits, loses it by perdition and runs
// its receptor's work once enough is stored.
package buildcraft.api;

import net.minecraft.server.NBTTagCompound;

public abstract class PowerProvider {

	public int latency;
	public int minEnergyReceived;
	public int maxEnergyReceived;
	public int maxEnergyStored;
	public int minActivationEnergy;
	public int energyStored;
	public int powerLoss = 1;
	public int powerLossRegularity = 100;
	public SafeTimeTracker timeTracker = new SafeTimeTracker();
	private int ticks;

	public void configure(int latency, int minEnergyReceived, int maxEnergyReceived, int minActivationEnergy, int maxEnergyStored) {
		this.latency = latency;
		this.minEnergyReceived = minEnergyReceived;
		this.maxEnergyReceived = maxEnergyReceived;
		this.minActivationEnergy = minActivationEnergy;
		this.maxEnergyStored = maxEnergyStored;
	}

	public void configurePowerPerdition(int powerLoss, int powerLossRegularity) {
		this.powerLoss = powerLoss;
		this.powerLossRegularity = powerLossRegularity;
	}

	/** One tick: perdition, then the receptor's work when enough is stored and the latency passed. */
	public void update(IPowerReceptor receptor) {
		ticks++;
		if (powerLossRegularity > 0 && ticks % powerLossRegularity == 0) {
			energyStored = Math.max(0, energyStored - powerLoss);
		}
		if (energyStored >= minActivationEnergy && (latency <= 0 || ticks % latency == 0)) {
			receptor.doWork();
		}
	}

	public void receiveEnergy(int quantity) {
		energyStored = Math.min(maxEnergyStored, energyStored + quantity);
	}

	/** Takes between min and max, or nothing when less than min is stored. */
	public int useEnergy(int min, int max, boolean doUse) {
		if (energyStored < min) {
			return 0;
		}
		int used = Math.min(max, energyStored);
		if (doUse) {
			energyStored -= used;
		}
		return used;
	}

	public void readFromNBT(NBTTagCompound tag) {
		latency = tag.getInt("latency");
		minEnergyReceived = tag.getInt("minEnergyReceived");
		maxEnergyReceived = tag.getInt("maxEnergyReceived");
		maxEnergyStored = tag.getInt("maxStoreEnergy");
		minActivationEnergy = tag.getInt("minActivationEnergy");
		energyStored = tag.getInt("storedEnergy");
	}

	public void writeToNBT(NBTTagCompound tag) {
		tag.setInt("latency", latency);
		tag.setInt("minEnergyReceived", minEnergyReceived);
		tag.setInt("maxEnergyReceived", maxEnergyReceived);
		tag.setInt("maxStoreEnergy", maxEnergyStored);
		tag.setInt("minActivationEnergy", minActivationEnergy);
		tag.setInt("storedEnergy", energyStored);
	}
}
