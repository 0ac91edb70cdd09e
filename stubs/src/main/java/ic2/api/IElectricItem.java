// Stand-in for IC2's IElectricItem: an item that holds a charge.
package ic2.api;

public interface IElectricItem {

	int getMaxCharge();

	int getTier();

	int getTransferLimit();
}
