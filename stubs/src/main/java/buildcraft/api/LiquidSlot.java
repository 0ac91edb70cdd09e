// Stand-in for BuildCraft's LiquidSlot: one liquid held by a tank.
package buildcraft.api;

public class LiquidSlot {

	private final int liquidQty;

	public LiquidSlot(int liquidId, int liquidQty, int capacity) {
		this.liquidQty = liquidQty;
	}

	public int getLiquidQty() {
		return liquidQty;
	}
}
