// Stand-in for IC2's ElectricItem: charges and discharges electric items, keeping the charge on
// the stack.
package ic2.api;

import net.minecraft.server.ItemStack;
import net.minecraft.server.NBTTagCompound;

public class ElectricItem {

	public static int getCharge(ItemStack stack) {
		return stack.hasTag() ? stack.getTag().getInt("charge") : 0;
	}

	private static int move(ItemStack stack, int amount, int tier, boolean ignoreTransferLimit, boolean simulate, int sign) {
		if (!(stack.getItem() instanceof IElectricItem) || amount <= 0) {
			return 0;
		}
		IElectricItem item = (IElectricItem) stack.getItem();
		if (item.getTier() > tier) {
			return 0;
		}
		if (!ignoreTransferLimit) {
			amount = Math.min(amount, item.getTransferLimit());
		}
		int charge = getCharge(stack);
		int moved = sign > 0 ? Math.min(amount, item.getMaxCharge() - charge) : Math.min(amount, charge);
		if (!simulate) {
			if (!stack.hasTag()) {
				stack.setTag(new NBTTagCompound());
			}
			stack.getTag().setInt("charge", charge + sign * moved);
		}
		return moved;
	}

	public static int charge(ItemStack stack, int amount, int tier, boolean ignoreTransferLimit, boolean simulate) {
		return move(stack, amount, tier, ignoreTransferLimit, simulate, 1);
	}

	public static int discharge(ItemStack stack, int amount, int tier, boolean ignoreTransferLimit, boolean simulate) {
		return move(stack, amount, tier, ignoreTransferLimit, simulate, -1);
	}
}
