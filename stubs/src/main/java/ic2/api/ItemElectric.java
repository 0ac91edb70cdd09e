// Stand-in for an IC2 electric item such as the RE battery.
package ic2.api;

import net.minecraft.server.Item;

public class ItemElectric extends Item implements IElectricItem {

	private final int maxCharge;
	private final int tier;
	private final int transferLimit;

	public ItemElectric(int i, int maxCharge, int tier, int transferLimit) {
		super(i);
		this.maxCharge = maxCharge;
		this.tier = tier;
		this.transferLimit = transferLimit;
		d(1);
	}

	public int getMaxCharge() {
		return maxCharge;
	}

	public int getTier() {
		return tier;
	}

	public int getTransferLimit() {
		return transferLimit;
	}
}
