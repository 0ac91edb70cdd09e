/*
 * Generator tier whose emission cap, request size and provider sizing derive from 128.
 */
package Transformers;

public class TileBCGeneratorMV extends TileBCGenerator {

	@Override
	public int getMaxEnergyOutput() {
		return 128;
	}
}
