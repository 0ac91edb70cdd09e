// Stand-in for BuildCraft's PipeTransportPower: power received per side, shown through
// displayPower.
package buildcraft.transport;

import buildcraft.api.Orientations;

public class PipeTransportPower extends PipeTransport {

	public double[] displayPower = new double[6];
	public double[] internalPower = new double[6];

	public void receiveEnergy(Orientations from, double val) {
		internalPower[from.ordinal()] += val;
	}
}
