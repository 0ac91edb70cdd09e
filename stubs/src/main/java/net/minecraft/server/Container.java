// Stand-in for the Minecraft server's Container: a list of slots (e), its viewers (listeners), a()
// that sends changes, a(int) for a shift-click and a(stack, from, to, reverse) to merge a stack.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

public abstract class Container {

	public List e = new ArrayList();
	public List listeners = new ArrayList();
	public int windowId;

	protected Slot a(Slot slot) {
		e.add(slot);
		return slot;
	}

	public void addSlotListener(ICrafting listener) {
		listeners.add(listener);
		a();
	}

	/** Sends changes to the listeners. */
	public void a() {
	}

	public abstract boolean b(EntityHuman player);

	/** Shift-click on slot i. */
	public ItemStack a(int i) {
		return null;
	}

	public void a(EntityHuman player) {
	}

	/** Merges the stack into slots from..to-1, last first when reverse; true when any moved. */
	protected boolean a(ItemStack stack, int from, int to, boolean reverse) {
		boolean moved = false;
		for (int pass = 0; pass < 2 && stack.count > 0; pass++) {
			for (int n = 0; n < to - from && stack.count > 0; n++) {
				Slot slot = (Slot) e.get(reverse ? to - 1 - n : from + n);
				ItemStack there = slot.getItem();
				int max = Math.min(stack.getMaxStackSize(), slot.a());
				if (pass == 0 && there != null && there.doMaterialsMatch(stack) && there.count < max) {
					int move = Math.min(max - there.count, stack.count);
					there.count += move;
					stack.count -= move;
					slot.d();
					moved = true;
				} else if (pass == 1 && there == null && slot.isAllowed(stack)) {
					slot.set(stack.a(Math.min(max, stack.count)));
					moved = true;
				}
			}
		}
		return moved;
	}
}
