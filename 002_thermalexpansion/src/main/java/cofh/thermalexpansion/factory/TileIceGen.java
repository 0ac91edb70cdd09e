/*
 * Machine tile that turns stored water into snowballs, snow blocks or ice. Water enters through
 * fill, or from a water bucket in slot 0 that is swapped for an empty one; slot 0 also receives
 * the output. Each tick, q_ advances processTime while the block is powered and canProcess holds.
 * When processTime reaches the TIME entry for lastSelection, processItem adds the product and
 * subtracts its water cost. currentSelection is the choice made in the GUI, and lastSelection is
 * the run in progress; it is copied over only between runs.
 */
package cofh.thermalexpansion.factory;

import buildcraft.api.ILiquidContainer;
import buildcraft.api.LiquidSlot;
import buildcraft.api.Orientations;

import cofh.thermalexpansion.api.TE_API;
import cofh.thermalexpansion.core.TE_DefaultProps;
import cofh.thermalexpansion.core.TE_Proxy;
import cofh.thermalexpansion.core.TileReconfigInventory;
import cofh.thermalexpansion.core.network.PacketPayload;
import cofh.thermalexpansion.core.network.PacketUpdate;

import forge.ISidedInventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.Block;
import net.minecraft.server.Container;
import net.minecraft.server.EntityHuman;
import net.minecraft.server.ICrafting;
import net.minecraft.server.Item;
import net.minecraft.server.ItemStack;
import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.mod_ThermalExpansionFactory;

import org.bukkit.craftbukkit.entity.CraftHumanEntity;
import org.bukkit.entity.HumanEntity;

public final class TileIceGen extends TileReconfigInventory implements ISidedInventory, ILiquidContainer {

	static byte NUM_GROUP = 2;
	static byte[] SIDE_TEX = { 0, 4 };
	static byte TEX_OFFSET = 4;
	/**
	 * Products are indexed by selection: 0 gives two snowballs, 1 a snow block and 2 ice. TIME and
	 * WATER_USE use the same index, so all three arrays must keep the same length.
	 */
	static ItemStack[] ITEMS = new ItemStack[3];

	static {
		ITEMS[0] = new ItemStack(Item.SNOW_BALL, 2, 0);
		ITEMS[1] = new ItemStack(Block.SNOW_BLOCK);
		ITEMS[2] = new ItemStack(Block.ICE);
	}
	static int[] TIME = { 50, 100, 150 };
	static int[] WATER_USE = { 250, 500, 900 };
	static int MAX_LIQUID = 10000;
	static int WATER_ID = Block.STATIONARY_WATER.id;

	int processTime = 0;
	int waterQty = 0;
	byte currentSelection = 0;
	byte lastSelection = 0;
	
	 public List<HumanEntity> transaction = new ArrayList<HumanEntity>();
	 
	 @Override
	 public void onOpen(CraftHumanEntity who) {
		 transaction.add(who);
	 }

	 @Override
	 public void onClose(CraftHumanEntity who) {
		 transaction.remove(who);
	 }

	 @Override
	 public java.util.List<HumanEntity> getViewers() {
		 return transaction;
	 }
	 
     @Override
	 public void setMaxStackSize(int size) {
	 }

     @Override
	public ItemStack[] getContents() {
		return inventory;
	}


	public TileIceGen() {

		// Bottom and top start in group 0, and the four horizontal sides start in group 1.
		sideConfig = new byte[] { 0, 0, 1, 1, 1, 1 };
		// Slots 1 to 3 hold the three product templates; getSize reports only slot 0, while
		// getSizeFullInventory counts all four slots.
		inventory = new ItemStack[4];
		inventory[1] = ITEMS[0];
		inventory[2] = ITEMS[1];
		inventory[3] = ITEMS[2];
	}

    public boolean canProcess() {
		// Requires 1000 water while each product costs at most 900, so a single processItem never
		// drives waterQty below 100.
		if (waterQty < 1000) {
			return false;
		}
		if (inventory[0] == null) {
			return true;
		}
		// Output stacks only onto the same item, and only when the whole batch fits: with a limit
		// of 64, 63 plus 2 is refused.
		if (inventory[0].getItem() != ITEMS[lastSelection].getItem()) {
			return false;
		}
		if (inventory[0].count + ITEMS[lastSelection].count > inventory[0].getMaxStackSize()) {
			return false;
		}
		return true;
	}

	@Override
	public int empty(int quantity, boolean doEmpty) {

		return 0;
	}

	@Override
	public int fill(Orientations from, int quantity, int liquidId, boolean doFill) {

		// Accepts only water, and with doFill false it only reports how much would fit: with 9500
		// stored and 1000 offered it returns 500, and with doFill true it tops the tank up to
		// 10000.
		if (WATER_ID == liquidId) {
			if (this.waterQty + quantity <= MAX_LIQUID) {
				if (doFill) {
					waterQty += quantity;
				}
				return quantity;
			}
			else {
				int filled = MAX_LIQUID - waterQty;
				if (doFill) {
					waterQty = MAX_LIQUID;
				}
				return filled;
			}
		}
		return 0;
	}

	@Override
	public int getBlockTexture(int side) {

		// Bottom, top and side faces add offsets of 0, 16 and 32 to their group texture; the front
		// uses the factory texture instead, shifted by 16 while active.
		if (side == 0) {
			return SIDE_TEX[sideConfig[0]];
		}
		else if (side == 1) {
			return SIDE_TEX[sideConfig[1]] + 16;
		}
		else if (side != facing) {
			return SIDE_TEX[sideConfig[side]] + 32;
		}
		return (isActive) ? TE_DefaultProps.factoryTexID + TEX_OFFSET + 16 : TE_DefaultProps.factoryTexID
				+ TEX_OFFSET;
	}

	public void getGuiNetworkData(int i, int j) {

		switch (i) {
		case 0:
			processTime = j;
			break;
		case 1:
			waterQty = j;
			break;
		case 2:
			currentSelection = (byte) j;
			break;
		case 3:
			lastSelection = (byte) j;
			break;
		}
	}

	@Override
	public String getName() {

		return "Glacial Precipitator";
	}

	@Override
	public int getLightValue() {

		return isActive ? 7 : 0;
	}

	@Override
	public int getLiquidId() {

		return 0;
	}

	@Override
	public int getLiquidQuantity() {

		return 0;
	}

	public int getLiquidScaled(int quantity, int scale) {

		// quantity must equal WATER_ID for a nonzero result; 5000 water at scale 60 gives 30.
		if (quantity == WATER_ID)
			return (waterQty * scale / MAX_LIQUID);
		else
			return 0;
	}

	public LiquidSlot[] getLiquidSlots() {

		return new LiquidSlot[] { new LiquidSlot(WATER_ID, waterQty, MAX_LIQUID) };
	}

	@Override
	public int getNumSides() {

		return NUM_GROUP;
	}

	public int getProgressScaled(int i) {

		// 75 ticks into an ice run (TIME 150) with i = 24 gives 12.
		return processTime * i / TIME[lastSelection];
	}

	@Override
	public int getSizeFullInventory() {

		return inventory.length;
	}

	@Override
	public int getSize() {

		return inventory.length - 3;
	}

	@Override
	public int getSizeInventorySide(int side) {

		return 0;
	}

	@Override
	public int getStartInventorySide(int side) {

		return 0;
	}

	public void handleSelectionPacket(PacketUpdate packet) {

		int selection = packet.payload.intPayload[0];

		if (selection < 0 || selection >= ITEMS.length) {
			return;
		}
		currentSelection = (byte) selection;

		// Only an idle machine switches at once; otherwise q_ copies the choice over when the
		// current run ends or stops.
		if (processTime == 0) {
			lastSelection = currentSelection;
		}
	}

	@Override
	public boolean openGui(EntityHuman player) {

		player.openGui(mod_ThermalExpansionFactory.instance, FactoryProps.ICE_GEN, world, x, y, z);
		return true;
	}

	public void processItem() {

		if (canProcess() == true) {
			// Clones the template so that later count changes to slot 0 leave the shared ITEMS
			// stack unchanged.
			if (inventory[0] == null) {
				inventory[0] = ITEMS[lastSelection].cloneItemStack();
				waterQty -= WATER_USE[lastSelection];
			}
			else {
				inventory[0].count += ITEMS[lastSelection].count;
				waterQty -= WATER_USE[lastSelection];
			}
		}
	}

	@Override
	public void a(NBTTagCompound tag) {

		super.a(tag);

		processTime = tag.getInt("procTime");
		waterQty = tag.getInt("waterQty");
		currentSelection = tag.getByte("curSel");
		lastSelection = tag.getByte("lastSel");
	}

	public void sendGuiNetworkData(Container container, ICrafting player) {

		player.setContainerData(container, 0, processTime);
		player.setContainerData(container, 1, waterQty);
		player.setContainerData(container, 2, currentSelection);
		player.setContainerData(container, 3, lastSelection);
	}

	/**
	 * Updates the local choice at once, then sends the selection to the server as a payload
	 * holding a single int.
	 */
	public void setCurrentSelection(int selection) {

		currentSelection = (byte) selection;
		PacketPayload payload = new PacketPayload(1, 0, 0);
		payload.intPayload[0] = selection;
		// packet type 4: selection update
		TE_Proxy.sendToServer(new PacketUpdate(4, x, y, z, payload).getPacket());
	}

	@Override
	public void q_() {

		boolean curActive = isActive;
		boolean flag = false;

		if (!world.isStatic) {
			if (inventory[0] != null) {
				// Container item for fluid
				if ((inventory[0].id == Item.WATER_BUCKET.id) && (fill(Orientations.Unknown, TE_API.BUCKET_VOLUME, WATER_ID, false) == TE_API.BUCKET_VOLUME)) {
					// The dry-run fill has confirmed that the whole bucket fits, so the bucket is
					// emptied only when no water would be lost.
					fill(Orientations.Unknown, TE_API.BUCKET_VOLUME, WATER_ID, true);
					inventory[0] = new ItemStack(Item.BUCKET);
				}
				if (((world.getTime() % 50) == 0) && (inventory[0].id != Item.BUCKET.id))
					sendItem(1, 0, 2);
			}

			// Progress needs both power and canProcess; losing either resets processTime to zero,
			// so a partial run is lost.
			if (canProcess() && world.isBlockIndirectlyPowered(x, y, z)) {
				++processTime;

				if (processTime >= TIME[lastSelection]) {
					processItem();
					processTime = 0;
					flag = true;
					lastSelection = currentSelection;
				}
				isActive = true;
			}
			else {
				processTime = 0;
				lastSelection = currentSelection;
				isActive = false;
			}

			if (flag) {
		        update();
			}

			// needsUpdate is set only when the active state flips, which also changes the light
			// value and the front texture.
			if (curActive != isActive) {
				needsUpdate = true;
			}
			super.q_();
		}
	}

	@Override
	public void b(NBTTagCompound tag) {

		super.b(tag);

		tag.setInt("procTime", processTime);
		tag.setInt("waterQty", waterQty);
		tag.setByte("curSel", currentSelection);
		tag.setByte("lastSel", lastSelection);
	}
}
