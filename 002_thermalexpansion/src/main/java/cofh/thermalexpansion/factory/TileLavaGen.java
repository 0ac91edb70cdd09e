/*
 * Melts items from slot 1 into stored lava using stored power, then pushes the lava into
 * neighbouring liquid containers or into an empty bucket placed in that same slot. Each server
 * tick q_ first hands out lava, then starts a new burn by using up one input item once the
 * previous burn is spent. It then draws up to MAX_TICK_ENERGY energy and multiplies it by the
 * item's melt quantity, turning the result into progress, lava and lost burn time. Lava leaves
 * only through empty and those output steps, since fill accepts nothing. Lava, burn time and melt
 * quantity are saved through the NBT methods and reach the GUI through the paired network-data
 * methods.
 */
package cofh.thermalexpansion.factory;

import buildcraft.api.ILiquidContainer;
import buildcraft.api.LiquidSlot;
import buildcraft.api.Orientations;
import buildcraft.api.Position;
import buildcraft.api.PowerFramework;

import cofh.thermalexpansion.api.TE_API;
import cofh.thermalexpansion.core.RecipeManager;
import cofh.thermalexpansion.core.TE_DefaultProps;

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

public final class TileLavaGen extends TileFactoryPowered implements ISidedInventory,
							ILiquidContainer {

	static byte NUM_GROUP = 2;
	static byte[] SIDE_TEX = new byte[] { 0, 1 };
	static byte TEX_OFFSET = 5;
	/**
	 * With LAVA_ENERGY at 20000, these give MAX_ENERGY 40000, MAX_INTENSITY_ENERGY 30000,
	 * MAX_TICK_ENERGY 40 and ENERGY_RAMP 750.
	 */
	static int LAVA_ENERGY = 20000;
	static int ENERGY_PER_OPERATION = LAVA_ENERGY;
	static int MAX_ENERGY = LAVA_ENERGY * 2;
	static int MAX_INTENSITY_ENERGY = MAX_ENERGY * 75 / 100;
	static int MAX_TICK_ENERGY = LAVA_ENERGY / 500;
	static int ENERGY_RAMP = MAX_INTENSITY_ENERGY / MAX_TICK_ENERGY;
	/**
	 * getLiquidSlots reports MAX_LIQUID + OVERFLOW, which is 11000, as the tank capacity, while
	 * processing stops at MAX_LIQUID.
	 */
	static int MAX_LIQUID = 10000, OVERFLOW = 1000, LAVA_ID = Block.STATIONARY_LAVA.id;

	/**
	 * rockBurnTime is the heat still left in the item being melted, and rockMeltQty is that item's
	 * melt value, which multiplies each tick's energy.
	 */
	int lavaQty = 0, rockBurnTime = 0, rockMeltQty = 0;

	public TileLavaGen() {
		// Bottom and top get config 0 and the four horizontal sides config 1, and q_ pushes lava
		// only out of sides whose config is above 0.
		sideConfig = new byte[] { 0, 0, 1, 1, 1, 1 };
		inventory = new ItemStack[2];
		powerProvider = PowerFramework.currentFramework.createPowerProvider();
		powerProvider.configure(0, 1, 10 * MAX_TICK_ENERGY, 1, MAX_ENERGY);
		powerProvider.configurePowerPerdition(0, 1000);
	}

	public boolean canProcess() {
		// With no burn left, an empty slot 1 or an item whose melt value is 0 stops processing;
		// otherwise processing runs while the tank is below MAX_LIQUID.
		return rockBurnTime <= 0 && inventory[1] == null ? false : rockBurnTime <= 0 && RecipeManager.masterList.getMelt(inventory[1]) == 0 ? false : lavaQty < MAX_LIQUID;
	}

	@Override
	public int empty(int quantity, boolean doEmpty) {
		int removed;
		// Removes at most what is held. For example, asking for 50 with 30 held returns 30 and
		// empties the tank; with doEmpty false only the amount is reported.
		if (lavaQty - quantity >= 0) {
			removed = quantity;
			if (doEmpty) {
				lavaQty -= quantity;
			}
		} else {
			removed = lavaQty;
			if (doEmpty) {
				lavaQty = 0;
			}
		}
		return removed;
	}

	@Override
	public int fill(Orientations from, int quantity, int id, boolean doFill) {
		// Accepts no liquid from outside, so lava enters the tank only by melting.
		return 0;
	}

	@Override
	public int getBlockTexture(int side) {
		// Bottom, top and other sides pick a row by adding 0, 16 or 32, and the facing side shows
		// the machine texture, moved 16 further when active.
		return side == 0 ? SIDE_TEX[sideConfig[0]] : side == 1 ? SIDE_TEX[sideConfig[1]] + 16 : side != facing ? SIDE_TEX[sideConfig[side]] + 32 : isActive ? TE_DefaultProps.factoryTexID + TEX_OFFSET + 16 : TE_DefaultProps.factoryTexID + TEX_OFFSET;
	}

	@Override
	public void getGuiNetworkData(int i, int j) {
		// The indexes match the order in which sendGuiNetworkData sends the values.
		switch (i) {
			case 0:
				operationEnergy = j;
				break;
			case 1:
				powerProvider.energyStored = j;
				break;
			case 2:
				lavaQty = j;
				break;
			case 3:
				rockBurnTime = j;
				break;
		}
	}

	public int getIntensityScaled(int i) {
		// Returns -1 when empty, otherwise scales against 30000; for example, 15000 stored with i
		// 10 gives 5.
		return powerProvider.energyStored >= MAX_INTENSITY_ENERGY ? i : powerProvider.energyStored == 0 ? -1 : powerProvider.energyStored * i / MAX_INTENSITY_ENERGY;
	}

	@Override
	public String getName() {
		return "Magma Crucible";
	}

	@Override
	public int getLightValue() {
		// 500 lava gives 7 + 500*8/10000 = 7, and a full tank gives 15.
		return !isActive && lavaQty <= 20 ? 0 : 7 + getLiquidScaled(LAVA_ID, 8);
	}

	@Override
	public int getLiquidId() {
		return LAVA_ID;
	}

	@Override
	public int getLiquidQuantity() {
		return lavaQty;
	}

	public int getLiquidScaled(int id, int i) {
		return id == LAVA_ID ? (lavaQty >= MAX_LIQUID ? i : lavaQty * i / MAX_LIQUID) : 0;
	}

	public LiquidSlot[] getLiquidSlots() {
		return new LiquidSlot[] { new LiquidSlot(LAVA_ID, lavaQty, MAX_LIQUID + OVERFLOW) };
	}

	@Override
	public int getNumSides() {
		return NUM_GROUP;
	}

	public int getProgressScaled(int i) {
		return operationEnergy * i / ENERGY_PER_OPERATION;
	}

	@Override
	public int getSizeInventorySide(int side) {
		// Every side exposes only slot 1, which serves both as melt input and as bucket slot.
		return 1;
	}

	@Override
	public int getStartInventorySide(int side) {
		return 1;
	}

	@Override
	public boolean openGui(EntityHuman entityplayer) {
		entityplayer.openGui(mod_ThermalExpansionFactory.instance, FactoryProps.LAVA_GEN,
				world, x, y, z);
		return true;
	}

	@Override
	public void a(NBTTagCompound nbttagcompound) {
		super.a(nbttagcompound);
		// Reads after the superclass, using the same keys that b writes.
		lavaQty = nbttagcompound.getInt("LavaQty");
		rockBurnTime = nbttagcompound.getInt("BurnTime");
		rockMeltQty = nbttagcompound.getInt("MeltQty");
	}

	@Override
	public void sendGuiNetworkData(Container container, ICrafting icrafting) {
		icrafting.setContainerData(container, 0, operationEnergy);
		icrafting.setContainerData(container, 1, powerProvider.energyStored);
		icrafting.setContainerData(container, 2, lavaQty);
		icrafting.setContainerData(container, 3, rockBurnTime);
	}

	@Override
	public void q_() {
		boolean flag = false, curActive = false;
		if (!world.isStatic) {
			curActive = isActive;

			// Push lava into neighbouring liquid containers on output sides
			if (lavaQty >= 20) {
				Position p;
				for (int side = 0; side < 6; side++) {
					// Offers 20 lava to each neighbour on an output side, taking back whatever
					// fill reports, and stops once less than 20 remains.
					p = new Position(x, y, z, Orientations.values()[side]);
					p.moveForwards(1);
					TileEntity tile = world.getTileEntity((int) p.x, (int) p.y, (int) p.z);
					if ((tile instanceof ILiquidContainer) && sideConfig[side] > 0) {
						lavaQty -= ((ILiquidContainer) tile).fill(p.orientation.reverse(), 20, LAVA_ID, true);

						if (lavaQty < 20)
							break;
					}
				}
			}
			// Filling a bucket needs a full bucket volume and replaces the stack in slot 1 with
			// one lava bucket.
			if (inventory[1] != null && inventory[1].id == Item.BUCKET.id && lavaQty >= TE_API.BUCKET_VOLUME) {
				lavaQty -= TE_API.BUCKET_VOLUME;
				inventory[1] = new ItemStack(Item.LAVA_BUCKET);
			}

			// canProcess with no burn left ensures slot 1 holds an item with a nonzero melt value,
			// so the recorded rockMeltQty is never 0 here.
			if (rockBurnTime <= 0 && canProcess()) {
				rockBurnTime = rockBurnTime + LAVA_ENERGY;
				flag = true;
				rockMeltQty = RecipeManager.masterList.getMelt(inventory[1]);
				if (inventory[1] != null) {
					inventory[1].count--;
					if (inventory[1].count == 0) {
						inventory[1] = null;
					}
				}
			}

			if (canProcess()) {
				if (powerProvider.energyStored / ENERGY_RAMP > MAX_TICK_ENERGY) {
					int oldEnergy = MAX_TICK_ENERGY;
				}

				float energy = powerProvider.useEnergy(1, MAX_TICK_ENERGY, true);
				if (energy > 0) {
					// For example, 40 energy with melt quantity 5 gives heat 200, adding 10 lava
					// and taking 200 off the burn time.
					int heat = (int) energy * rockMeltQty;
					operationEnergy += heat;
					// The tank check runs before this addition, so lava can end a tick above
					// MAX_LIQUID.
					lavaQty += heat / 20;
					rockBurnTime -= heat;

					if (operationEnergy >= ENERGY_PER_OPERATION) {
						// The leftover past 20000 carries over only while more work remains.
						operationEnergy = canProcess() ? operationEnergy % ENERGY_PER_OPERATION : 0;
						flag = true;
					}

					powerProvider.timeTracker.markTime(world);
					isActive = true;
				} else if (powerProvider.timeTracker.markTimeIfDelay(world,
						200)) {
					operationEnergy = 0;
					isActive = false;
				}
			} else {
				operationEnergy = 0;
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
	public void b(NBTTagCompound nbttagcompound) {
		super.b(nbttagcompound);
		nbttagcompound.setInt("LavaQty", lavaQty);
		nbttagcompound.setInt("BurnTime", rockBurnTime);
		nbttagcompound.setInt("MeltQty", rockMeltQty);
	}
}
