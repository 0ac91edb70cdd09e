// Stand-in for BuildCraft's LiquidSlot: one liquid held by a tank.
package buildcraft.api;

public class LiquidSlot {

	private final int liquidId;
	private final int liquidQty;
	private final int capacity;

	public LiquidSlot(int liquidId, int liquidQty, int capacity) {
		this.liquidId = liquidId;
		this.liquidQty = liquidQty;
		this.capacity = capacity;
	}

	public int getLiquidId() {
		return liquidId;
	}

	public int getLiquidQty() {
		return liquidQty;
	}

	public int getCapacity() {
		return capacity;
	}
}
