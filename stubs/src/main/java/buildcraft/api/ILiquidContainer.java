// Stand-in for BuildCraft's ILiquidContainer: a tank that can be filled and emptied.
package buildcraft.api;

public interface ILiquidContainer {

	/** Returns how much was (or would be) taken. */
	int fill(Orientations from, int quantity, int liquidId, boolean doFill);

	int empty(int quantity, boolean doEmpty);

	int getLiquidQuantity();

	int getCapacity();

	int getLiquidId();

	LiquidSlot[] getLiquidSlots();
}
