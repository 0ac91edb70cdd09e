/*
 * Generator tier whose emission cap, request size and provider sizing derive from 2048.
 */
package Transformers;

public class TileBCGeneratorEV extends TileBCGenerator {

	@Override
	public int getMaxEnergyOutput() {
		return 2048;
	}
}
