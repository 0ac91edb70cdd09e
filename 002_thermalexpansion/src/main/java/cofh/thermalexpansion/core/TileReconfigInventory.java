/*
 * Adds a slot array and inventory behaviour to the reconfigurable tile base. Slots are read and
 * written through the inventory interface. They are saved to and loaded from an Inventory tag list
 * keyed by slot index, and the viewer list backs the Bukkit inventory-view calls. sendItem pushes
 * items out through sides whose configuration matches a requested value, using the base class's
 * pipe check and helper utilities.
 */
package cofh.thermalexpansion.core;

import buildcraft.api.Orientations;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.IInventory;
import net.minecraft.server.ItemStack;
import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.NBTTagList;

import org.bukkit.craftbukkit.entity.CraftHumanEntity;
import org.bukkit.entity.HumanEntity;

public abstract class TileReconfigInventory extends TileReconfigRoot implements IInventory {

	/**
	 * Players with this inventory open. onOpen and onClose add and remove them, and getViewers
	 * hands out the live list.
	 */
	public List<HumanEntity> transaction = new ArrayList<HumanEntity>();

	public void onOpen(CraftHumanEntity who) {

		transaction.add(who);
	}

	public void onClose(CraftHumanEntity who) {

		transaction.remove(who);
	}

	public List<HumanEntity> getViewers() {

		return transaction;
	}

	public void setMaxStackSize(int size) {

	}

	public int getSizeFullInventory() {

		return inventory.length;
	}

	public String getName() {

		return null;
	}

	public void f() {

	}

	/**
	 * Returns the backing array itself, so changes to it change the tile's slots.
	 */
	public ItemStack[] getContents() {

		return inventory;
	}

	/**
	 * If the slot holds no more than the requested amount, the whole stack is removed and
	 * returned. Otherwise a split part is returned, and the slot is cleared if it is left at zero.
	 */
	public ItemStack splitStack(int slot, int amount) {

		if (inventory[slot] != null) {
			if (inventory[slot].count <= amount) {
				ItemStack itemstack = inventory[slot];
				inventory[slot] = null;
				return itemstack;
			}
			ItemStack itemstack1 = inventory[slot].a(amount);

			if (inventory[slot].count == 0) {
				inventory[slot] = null;
			}
			return itemstack1;

		} else {
			return null;
		}
	}

	public void g() {

	}

	public ItemStack splitWithoutUpdate(int slot) {

		if (inventory[slot] != null) {
			ItemStack itemstack = inventory[slot];
			inventory[slot] = null;
			return itemstack;
		}
		else {
			return null;
		}
	}

	public int getMaxStackSize() {

		return 64;
	}

	public ItemStack[] inventory;

	@Override
	public int getSize() {

		return inventory.length;
	}

	@Override
	public ItemStack getItem(int i) {

		return inventory[i];
	}

	@Override
	public void setItem(int i, ItemStack itemstack) {

		inventory[i] = itemstack;
		// The caller's stack is stored by reference and then capped at 64, so an oversized stack
		// passed in is itself reduced.
		if (itemstack != null && itemstack.count > getMaxStackSize()) {
			itemstack.count = getMaxStackSize();
		}
	}

	@Override
	public void a(NBTTagCompound nbttagcompound) {

		super.a(nbttagcompound);
		NBTTagList nbttaglist = nbttagcompound.getList("Inventory");
		// The array is rebuilt at its current length, so inventory must already be allocated
		// before loading. Saved slots outside that length are dropped.
		inventory = new ItemStack[getSizeFullInventory()];
		for (int i = 0; i < nbttaglist.size(); i++) {
			NBTTagCompound nbttagcompound1 = (NBTTagCompound) nbttaglist.get(i);
			int j = nbttagcompound1.getInt("InvSlot");
			if (j >= 0 && j < inventory.length) {
				inventory[j] = ItemStack.a(nbttagcompound1);
			}
		}

	}

	@Override
	public void b(NBTTagCompound nbttagcompound) {

		super.b(nbttagcompound);
		NBTTagList nbttaglist = new NBTTagList();
		// Only occupied slots are written, each tagged with its index so that loading can put it
		// back in place.
		for (int i = 0; i < getSizeFullInventory(); i++) {
			if (inventory[i] != null) {
				NBTTagCompound nbttagcompound1 = new NBTTagCompound();
				nbttagcompound1.setInt("InvSlot", i);
				inventory[i].save(nbttagcompound1);
				nbttaglist.add(nbttagcompound1);
			}
		}

		nbttagcompound.set("Inventory", nbttaglist);
	}

	public boolean sendItem(int side, int slot, int maxAmount) {

		if (slot >= inventory.length || inventory[slot] == null) {
			return false;
		}
		// Works on a copy capped at maxAmount. The slot is reduced only once a target accepts
		// items.
		ItemStack item = inventory[slot].cloneItemStack();
		int transfer = Math.min(maxAmount, item.count);
		item.count = transfer;

		// Scans the six sides in order and stops at the first matching, pipe-connected side that
		// accepts items. If addToPipeEntry succeeds, the whole transfer leaves the slot. Otherwise
		// the return from addToInventory is subtracted first: a transfer of 16 with a return of 6
		// removes 10.
		for (int i = 0; i < 6; i++) {
			if (sideConfig[i] == side && isPipeConnected(Orientations.values()[i])) {
				if (Utils.addToPipeEntry(this, i, item)) {
					inventory[slot].count -= transfer;
					if (inventory[slot].count <= 0) {
						inventory[slot] = null;
					}
					return true;
				} else if (Utils.isAdjacentInventory(this, i)) {
					transfer -= Utils.addToInventory(this, i, item);
					inventory[slot].count -= transfer;
					if (inventory[slot].count <= 0) {
						inventory[slot] = null;
					}
					return true;

				}
			}
		}

		return false;
	}

}
