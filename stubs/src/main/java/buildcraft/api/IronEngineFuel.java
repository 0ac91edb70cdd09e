// Stand-in for BuildCraft's IronEngineFuel: a liquid's power per cycle and burn time.
package buildcraft.api;

public class IronEngineFuel {

	public final int fuelId;
	public final int powerPerCycle;
	public final int totalBurningTime;

	public IronEngineFuel(int fuelId, int powerPerCycle, int totalBurningTime) {
		this.fuelId = fuelId;
		this.powerPerCycle = powerPerCycle;
		this.totalBurningTime = totalBurningTime;
	}
}
