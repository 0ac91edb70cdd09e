/*
 * Makes cobblestone, stone or obsidian in slot 0 from stored lava and water while
 * redstone-powered. Liquid enters through fill, from outside or from a full bucket placed in slot
 * 0, into two 10000-unit tanks, and none can be drained. Each powered tick, q_ advances
 * processTime; when it reaches the time for lastSelection, processItem adds one item and charges
 * that product's liquid cost. A player's choice lands in currentSelection and becomes
 * lastSelection only when the timer is at zero, so a running cycle keeps its product. GUI state
 * travels as five indexed values through sendGuiNetworkData and getGuiNetworkData.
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

import net.minecraft.server.Block;
import net.minecraft.server.Container;
import net.minecraft.server.EntityHuman;
import net.minecraft.server.ICrafting;
import net.minecraft.server.Item;
import net.minecraft.server.ItemStack;
import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.mod_ThermalExpansionFactory;

public final class TileRockGen extends TileReconfigInventory implements ISidedInventory, ILiquidContainer {

	static byte NUM_GROUP = 2;
	static byte[] SIDE_TEX = { 0, 4 };

	static byte TEX_OFFSET = 6;

	static ItemStack[] ITEMS = new ItemStack[3];
	static int[] TIME;
	static int[] LAVA_USE;
	static int[] WATER_USE;
	static int MAX_LIQUID;
	static int LAVA_ID;
	static int WATER_ID;

	static {
		ITEMS[0] = new ItemStack(Block.COBBLESTONE);
		ITEMS[1] = new ItemStack(Block.STONE);
		ITEMS[2] = new ItemStack(Block.OBSIDIAN);

		// These tables share the ITEMS index: 0 cobblestone takes 50 ticks and no liquid, 1 stone
		// takes 100 ticks with 2 lava and 500 water, and 2 obsidian takes 150 ticks with 1000 of
		// each.
		TIME = new int[] { 50, 100, 150 };
		LAVA_USE = new int[] { 0, 2, 1000 };
		WATER_USE = new int[] { 0, 500, 1000 };
		MAX_LIQUID = 10000;
		LAVA_ID = Block.STATIONARY_LAVA.id;
		WATER_ID = Block.STATIONARY_WATER.id;
	}

	int processTime = 0;

	int lavaQty = 0;
	int waterQty = 0;

	/**
	 * currentSelection is the requested product; lastSelection is the one the running cycle makes,
	 * and it indexes every table.
	 */
	byte currentSelection = 0;
	byte lastSelection = 0;

	public TileRockGen() {

		// Slot 0 is the output, and slots 1-3 hold references to the shared ITEMS stacks, which is
		// why getSize reports length - 3.
		sideConfig = new byte[] { 0, 0, 1, 1, 1, 1 };
		inventory = new ItemStack[4];
		inventory[1] = ITEMS[0];
		inventory[2] = ITEMS[1];
		inventory[3] = ITEMS[2];
	}

	public boolean canProcess() {

		// Both tanks need at least 1000 whatever the product costs, so even cobblestone waits for
		// that level.
		if (lavaQty < 1000 || waterQty < 1000) {
			return false;
		}
		if (inventory[0] == null) {
			return true;
		}
		// An occupied output must hold the current cycle's product and be below its stack limit.
		if (inventory[0].getItem() != ITEMS[lastSelection].getItem()) {
			return false;
		}
		return inventory[0].count < inventory[0].getMaxStackSize();
	}

	@Override
	public int empty(int amount, boolean doEmpty) {

		// Draining is unsupported: empty, getLiquidId and getLiquidQuantity all report 0.
		return 0;
	}

	@Override
	public int fill(Orientations from, int amount, int liquid, boolean doFill) {

		int ret = 0;
		// Only the stationary lava or water id is accepted, and anything else returns 0. The
		// return is the amount taken, and doFill false only simulates; e.g. water at 9500 offered
		// 1000 returns 500 and, when done, stops at 10000.
		if (LAVA_ID == liquid || WATER_ID == liquid) {
			if (liquid == WATER_ID) {
				if (waterQty + amount <= MAX_LIQUID) {
					if (doFill) {
						waterQty += amount;
					}
					ret = amount;
				} else {
					ret = MAX_LIQUID - waterQty;
					if (doFill) {
						waterQty = MAX_LIQUID;
					}
				}
			} else {
				if (lavaQty + amount <= MAX_LIQUID) {
					if (doFill) {
						lavaQty += amount;
					}
					ret = amount;
				} else {
					ret = MAX_LIQUID - lavaQty;
					if (doFill) {
						lavaQty = MAX_LIQUID;
					}
				}
			}
		}
		return ret;
	}

	@Override
	public int getBlockTexture(int side) {

		if (side == 0) {
			return SIDE_TEX[sideConfig[0]];
		} else if (side == 1) {
			return SIDE_TEX[sideConfig[1]] + 16;
		} else if (side == facing) {
			if (isActive) {
				return TE_DefaultProps.factoryTexID + TEX_OFFSET + 16;
			}
			return TE_DefaultProps.factoryTexID + TEX_OFFSET;
		} else {
			return SIDE_TEX[sideConfig[side]] + 32;
		}
	}

	public void getGuiNetworkData(int i, int j) {

		// The indices follow the order sendGuiNetworkData writes.
		switch (i) {
		case 0:
			processTime = j;
			break;
		case 1:
			lavaQty = j;
			break;
		case 2:
			waterQty = j;
			break;
		case 3:
			currentSelection = (byte) j;
			break;
		case 4:
			lastSelection = (byte) j;
			break;
		}
	}

	@Override
	public String getName() {

		return "Igneous Extruder";
	}

	@Override
	public int getLightValue() {

		return isActive ? 15 : 0;
	}

	@Override
	public int getLiquidId() {

		return 0;
	}

	@Override
	public int getLiquidQuantity() {

		return 0;
	}

	public int getLiquidScaled(int id, int scale) {

		if (id == WATER_ID) {
			// E.g. waterQty 5000 at scale 60 gives 30.
			return waterQty * scale / MAX_LIQUID;
		} else if (id == LAVA_ID) {
			return lavaQty * scale / MAX_LIQUID;
		}
		return 0;
	}

	public LiquidSlot[] getLiquidSlots() {

		return new LiquidSlot[] { new LiquidSlot(LAVA_ID, lavaQty, MAX_LIQUID), new LiquidSlot(WATER_ID, waterQty, MAX_LIQUID) };
	}

	@Override
	public int getNumSides() {

		return NUM_GROUP;
	}

	public int getProgressScaled(int scale) {

		// E.g. processTime 75 on stone (100 ticks) at scale 24 gives 18.
		return processTime * scale / TIME[lastSelection];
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

		// Out-of-range selections are ignored. A valid one applies at once only when no cycle is
		// running; otherwise q_ adopts it when processTime next resets.
		if (selection < 0 || selection >= ITEMS.length) {
			return;
		}
		currentSelection = (byte) selection;

		if (processTime == 0) {
			lastSelection = currentSelection;
		}
	}

	@Override
	public boolean openGui(EntityHuman player) {

		player.openGui(mod_ThermalExpansionFactory.instance, FactoryProps.ROCK_GEN, world, x, y, z);
		return true;
	}

	public void processItem() {

		if (canProcess()) {
			if (inventory[0] == null) {
				// The first item is a copy, so the shared template stack is never changed; later
				// items add the template's count.
				inventory[0] = ITEMS[lastSelection].cloneItemStack();
				lavaQty -= LAVA_USE[lastSelection];
				waterQty -= WATER_USE[lastSelection];
			} else {
				inventory[0].count += ITEMS[lastSelection].count;
				lavaQty -= LAVA_USE[lastSelection];
				waterQty -= WATER_USE[lastSelection];
			}
		}
	}

	@Override
	public void a(NBTTagCompound tag) {

		// Restores the state that b writes, under the same keys.
		super.a(tag);
		processTime = tag.getInt("procTime");

		lavaQty = tag.getInt("lavaQty");
		waterQty = tag.getInt("waterQty");

		currentSelection = tag.getByte("curSel");
		lastSelection = tag.getByte("lastSel");
	}

	public void sendGuiNetworkData(Container container, ICrafting iCrafting) {

		iCrafting.setContainerData(container, 0, processTime);
		iCrafting.setContainerData(container, 1, lavaQty);
		iCrafting.setContainerData(container, 2, waterQty);
		iCrafting.setContainerData(container, 3, currentSelection);
		iCrafting.setContainerData(container, 4, lastSelection);
	}

	public void setCurrentSelection(int selection) {

		currentSelection = (byte) selection;

		// The choice shows locally at once and goes to the server as packet type 6, carrying the
		// selection in intPayload[0], the field handleSelectionPacket reads.
		PacketPayload payload = new PacketPayload(1, 0, 0);
		payload.intPayload[0] = selection;
		TE_Proxy.sendToServer(new PacketUpdate(6, x, y, z, payload).getPacket());
	}

	@Override
	public void q_() {

		boolean flag = false;

		if (!world.isStatic) {
			boolean curActive = isActive;

			if (inventory[0] != null) {
				// A full bucket in slot 0 is emptied only if the whole BUCKET_VOLUME fits, checked
				// first with a simulated fill; it is then replaced by an empty bucket.
				if (inventory[0].id == Item.WATER_BUCKET.id && fill(Orientations.Unknown, TE_API.BUCKET_VOLUME, WATER_ID, false) == TE_API.BUCKET_VOLUME) {
					fill(Orientations.Unknown, TE_API.BUCKET_VOLUME, WATER_ID, true);
					inventory[0] = new ItemStack(Item.BUCKET);
				}
				if (inventory[0].id == Item.LAVA_BUCKET.id && fill(Orientations.Unknown, TE_API.BUCKET_VOLUME, LAVA_ID, false) == TE_API.BUCKET_VOLUME) {
					fill(Orientations.Unknown, TE_API.BUCKET_VOLUME, LAVA_ID, true);
					inventory[0] = new ItemStack(Item.BUCKET);
				}
				// Every 50 ticks, slot 0 is pushed out unless it holds an empty bucket.
				if (world.getTime() % 50 == 0) {
					if (inventory[0].id != Item.BUCKET.id) {
						sendItem(1, 0, 2);
					}
				}
			}
			if (canProcess()) {
				// Each powered tick adds one to processTime. Losing power, or being unable to
				// process, resets the timer and adopts the pending selection.
				if (world.isBlockIndirectlyPowered(x, y, z)) {
					processTime++;
					if (processTime >= TIME[lastSelection]) {
						processItem();
						processTime = 0;
						flag = true;
						lastSelection = currentSelection;
					}
					isActive = true;
				} else {
					processTime = 0;
					lastSelection = currentSelection;
					isActive = false;
				}
			} else {
				processTime = 0;
				lastSelection = currentSelection;
				isActive = false;
			}
			if (flag) {
				update();
			}
			if (curActive != isActive) {
				needsUpdate = true;
			}
			super.q_();
		}
	}

	@Override
	public void b(NBTTagCompound tag) {

		// Saves the timer, both tanks and both selections under the keys that a reads back.
		super.b(tag);
		tag.setInt("procTime", processTime);

		tag.setInt("lavaQty", lavaQty);
		tag.setInt("waterQty", waterQty);

		tag.setByte("curSel", currentSelection);
		tag.setByte("lastSel", lastSelection);
	}
}
