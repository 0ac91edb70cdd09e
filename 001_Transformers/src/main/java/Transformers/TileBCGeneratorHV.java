/*
 * Generator tier whose emission cap, request size and provider sizing derive from 512.
 */
package Transformers;

public class TileBCGeneratorHV extends TileBCGenerator {

	@Override
	public int getMaxEnergyOutput() {
		return 512;
	}
}
