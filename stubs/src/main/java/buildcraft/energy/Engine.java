// Stand-in for BuildCraft's Engine: the energy, piston progress and facing of an engine tile.
package buildcraft.energy;

import buildcraft.api.Orientations;

import net.minecraft.server.NBTTagCompound;

public abstract class Engine {

	public enum EnergyStage {
		Blue, Green, Yellow, Red, Explosion
	}

	public int maxEnergy;
	public int maxEnergyExtracted = 1;
	public float progress;
	public Orientations orientation = Orientations.YPos;
	public int energy;
	public EnergyStage energyStage = EnergyStage.Blue;
	protected TileEngine tile;

	public Engine(TileEngine tile) {
		this.tile = tile;
	}

	/**
	 * Empty here, so energyStage never changes by itself, whereas BuildCraft's engine derives the
	 * stage from how full energy is against maxEnergy.
	 */
	protected void computeEnergyStage() {
	}

	public void update() {
		computeEnergyStage();
		if (isBurning()) {
			progress += getPistonSpeed();
			if (progress > 1) {
				progress = 0;
			}
		}
	}

	public abstract boolean isBurning();

	public abstract int getScaledBurnTime(int i);

	public abstract void burn();

	public abstract int maxEnergyReceived();

	public abstract int explosionRange();

	public abstract void delete();

	public float getPistonSpeed() {
		return 0.01F;
	}

	public void addEnergy(int addition) {
		energy = Math.min(maxEnergy, energy + addition);
	}

	/** Takes up to max (at most maxEnergyExtracted), or nothing when less than min is held. */
	public int extractEnergy(int min, int max, boolean doExtract) {
		if (energy < min) {
			return 0;
		}
		int taken = Math.min(Math.min(max, maxEnergyExtracted), energy);
		if (doExtract) {
			energy -= taken;
		}
		return taken;
	}

	public void writeToNBT(NBTTagCompound tag) {
	}

	public void readFromNBT(NBTTagCompound tag) {
	}

	public void getGUINetworkData(int i, int j) {
	}
}
