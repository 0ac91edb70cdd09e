/*
 * Runs the water accumulator on the server. Each update first gathers water from neighbouring
 * sources, then offers it to containers on the output sides, and finally fills a bucket, all
 * sharing the single waterQty counter. Other code draws water through empty. The GUI reads
 * waterQty through sendGuiNetworkData and getGuiNetworkData, and NBT stores it under WaterQty.
 */
package cofh.thermalexpansion.factory;

import buildcraft.api.ILiquidContainer;
import buildcraft.api.LiquidSlot;
import buildcraft.api.Orientations;
import buildcraft.api.Position;

import cofh.thermalexpansion.api.TE_API;
import cofh.thermalexpansion.core.TE_DefaultProps;
import cofh.thermalexpansion.core.TileReconfigInventory;

import forge.ISidedInventory;

import net.minecraft.server.Block;
import net.minecraft.server.Container;
import net.minecraft.server.EntityHuman;
import net.minecraft.server.ICrafting;
import net.minecraft.server.Item;
import net.minecraft.server.ItemStack;
import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.TileEntity;
import net.minecraft.server.mod_ThermalExpansionFactory;

/**
 * Gathers water from the still water next to it, then passes the water to adjacent liquid
 * containers and to an empty bucket in slot 0. It never accepts liquid, because fill always
 * returns 0.
 */
public final class TileWaterGen extends TileReconfigInventory implements ISidedInventory, ILiquidContainer {

	/**
	 * sideConfig values index SIDE_TEX, so every config must be 0 or 1.
	 */
	static byte NUM_GROUP = 2;
	static byte[] SIDE_TEX = { 0, 4 };
	/**
	 * This is the offset of the front sprite from factoryTexID, and the active front uses the
	 * sprite 16 further on.
	 */
	static byte TEX_OFFSET = 7;
	/**
	 * Water gathered per tick from each neighbouring still water block.
	 */
	static int WATER_PER_SOURCE = 25;
	/**
	 * Gathering caps waterQty at MAX_LIQUID.
	 */
	static int MAX_LIQUID = 10000, WATER_ID = Block.STATIONARY_WATER.id;

	int waterQty = 0;

	public TileWaterGen() {

		// Bottom and top start in group 0 and the four horizontal sides in group 1. Only a config
		// above 0 outputs water.
		sideConfig = new byte[] { 0, 0, 1, 1, 1, 1 };
		inventory = new ItemStack[1];
	}

	@Override
	public int empty(int quantity, boolean doEmpty) {

		// A request larger than the amount stored gets only what is stored. With doEmpty false,
		// the method only reports that amount.
		int removed = Math.min(quantity, waterQty);
		if (doEmpty) {
			waterQty -= removed;
		}
		return removed;
	}

	@Override
	public int fill(Orientations from, int quantity, int id, boolean doFill) {

		return 0;
	}

	@Override
	public int getBlockTexture(int side) {

		// Bottom uses its group's texture and top adds 16. Other sides add 32 unless they are the
		// facing side, which shows the front, 16 further on when active. For example, side 3 with
		// config 1 that is not facing gives 4 + 32 = 36.
		return side == 0 ? SIDE_TEX[sideConfig[0]] : side == 1 ? SIDE_TEX[sideConfig[1]] + 16 : side != facing ? SIDE_TEX[sideConfig[side]] + 32 : isActive ? TE_DefaultProps.factoryTexID + TEX_OFFSET + 16 : TE_DefaultProps.factoryTexID + TEX_OFFSET;
	}

	public void getGuiNetworkData(int i, int j) {

		// Only index 0 is read, which matches the single value sendGuiNetworkData sends.
		if (i == 0) {
			waterQty = j;
		}
	}

	@Override
	public String getName() {

		return "Aqueous Accumulator";
	}

	@Override
	public int getLiquidId() {

		return WATER_ID;
	}

	@Override
	public int getLiquidQuantity() {

		return waterQty;
	}

	public int getLiquidScaled(int id, int i) {

		// The amount is scaled to i, so 5000 water with i = 60 gives 5000 * 60 / 10000 = 30.
		return id == WATER_ID ? waterQty * i / MAX_LIQUID : 0;
	}

	public LiquidSlot[] getLiquidSlots() {

		return new LiquidSlot[] { new LiquidSlot(WATER_ID, waterQty, MAX_LIQUID) };
	}

	@Override
	public int getNumSides() {

		return NUM_GROUP;
	}

	@Override
	public int getSizeInventorySide(int side) {

		return 0;
	}

	@Override
	public int getStartInventorySide(int side) {

		return 0;
	}

	@Override
	public boolean openGui(EntityHuman entityplayer) {

		// This id makes GuiHandler build a ContainerWaterGen.
		entityplayer.openGui(mod_ThermalExpansionFactory.instance, FactoryProps.WATER_GEN, world, x, y, z);
		return true;
	}

	@Override
	public void a(NBTTagCompound nbttagcompound) {

		super.a(nbttagcompound);
		waterQty = nbttagcompound.getInt("WaterQty");
	}

	public void sendGuiNetworkData(Container container, ICrafting icrafting) {

		icrafting.setContainerData(container, 0, waterQty);
	}

	@Override
	public void q_() {

		// All changes, including the super.q_() call, happen only when world.isStatic is false.
		if (!world.isStatic) {
			boolean curActive = isActive;
			int sources = 0;
			Position p;
			for (int side = 0; side < 6; side++) {
				p = new Position(x, y, z, Orientations.values()[side]);
				// Moving the position forward by 1 gives the neighbouring block in that direction.
				p.moveForwards(1);
				if (world.getTypeId((int) p.x, (int) p.y, (int) p.z) == WATER_ID) {
					sources++;
				}
			}
			// For example, 3 sources with 9950 already stored give 9950 + 75, which is capped at
			// 10000.
			waterQty = Math.min(MAX_LIQUID, waterQty + sources * WATER_PER_SOURCE);
			isActive = sources > 0;

			// Each side with a config above 0 is offered up to 20 per tick.
			for (int side = 0; side < 6 && waterQty > 0; side++) {
				p = new Position(x, y, z, Orientations.values()[side]);
				p.moveForwards(1);
				TileEntity tile = world.getTileEntity((int) p.x, (int) p.y, (int) p.z);
				if ((tile instanceof ILiquidContainer) && sideConfig[side] > 0) {
					// The amount fill returns is subtracted, not the amount offered, so a full
					// neighbour costs nothing. reverse() tells the neighbour which side the water
					// comes from.
					waterQty -= ((ILiquidContainer) tile).fill(p.orientation.reverse(), Math.min(20, waterQty), WATER_ID, true);
				}
			}
			// An empty bucket in the slot becomes a water bucket at a cost of 1000 water.
			if (inventory[0] != null && inventory[0].id == Item.BUCKET.id && waterQty >= TE_API.BUCKET_VOLUME) {
				waterQty -= TE_API.BUCKET_VOLUME;
				inventory[0] = new ItemStack(Item.WATER_BUCKET);
			}
			// needsUpdate is set only when the active state changes, not on every tick.
			if (curActive != isActive) {
				needsUpdate = true;
			}
			super.q_();
		}
	}

	@Override
	public void b(NBTTagCompound nbttagcompound) {

		super.b(nbttagcompound);
		// The water is saved under the same key that a(...) reads back.
		nbttagcompound.setInt("WaterQty", waterQty);
	}
}
