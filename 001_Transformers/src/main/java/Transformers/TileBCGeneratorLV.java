/*
 * Generator tier whose emission cap, request size and provider sizing derive from 32.
 */
package Transformers;

public class TileBCGeneratorLV extends TileBCGenerator {

	@Override
	public int getMaxEnergyOutput() {
		return 32;
	}
}
