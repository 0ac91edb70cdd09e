/*
 * Runs a powered two-input smelter: one of slots 1 and 2 must hold FLUX (sand) and the other a
 * smeltable item. Each finished operation uses one of each, adds one mineralItem by-product to
 * slot 3 and puts the RecipeManager result into slots 4 and 5. q_ builds up operationEnergy each
 * tick and calls processItem when it reaches ENERGY_PER_OPERATION, with canProcess gating both
 * steps. sideConfig, changed by incrSide, decrSide and setFacing, decides each side's slot range
 * and texture.
 */
package cofh.thermalexpansion.factory;

import buildcraft.api.PowerFramework;

import cofh.thermalexpansion.core.RecipeManager;
import cofh.thermalexpansion.core.TE_DefaultProps;
import cofh.thermalexpansion.core.TE_Proxy;
import cofh.thermalexpansion.core.Utils;

import forge.ISidedInventory;

import net.minecraft.server.Block;
import net.minecraft.server.EntityHuman;
import net.minecraft.server.ItemStack;
import net.minecraft.server.ThermalExpansionCore;
import net.minecraft.server.mod_ThermalExpansionFactory;

public final class TileSmelter extends TileFactoryPowered implements ISidedInventory {

	/* STATIC SIDE INFO */
	static byte NUM_GROUP = 5;
	/**
	 * By group: group 1 covers input slots 1 to 2, group 2 slot 3, group 3 slots 4 to 5, group 4
	 * slots 3 to 5, and group 0 nothing.
	 */
	static byte[] START_GROUP = { 0, 1, 3, 4, 3 };
	static byte[] SIZE_GROUP = { 0, 2, 1, 2, 3 };
	static byte[] SIDE_TEX = { 0, 1, 2, 3, 4 };
	/**
	 * getSizeInventorySide returns a size only for group 1, so the other groups report zero slots.
	 */
	static boolean[] INPUT_GROUP = { false, true, false, false, false };

	/* STATIC TEXTURE INFO */
	static byte TEX_OFFSET = 3;
	
	/* STATIC ENERGY INFO */
	static int ENERGY_PER_OPERATION = 450;			/* MJ */
	static int MAX_ENERGY = ENERGY_PER_OPERATION * 64;
	static int MAX_INTENSITY_ENERGY = MAX_ENERGY * 75 / 100;
	static int MAX_TICK_ENERGY = ENERGY_PER_OPERATION / 50;
	/**
	 * With these values MAX_ENERGY is 28800, MAX_INTENSITY_ENERGY 21600, MAX_TICK_ENERGY 9 and
	 * ENERGY_RAMP 21600 / 8 = 2700.
	 */
	static int ENERGY_RAMP = MAX_INTENSITY_ENERGY / (MAX_TICK_ENERGY - 1);
	
	static int FLUX_TIME = ENERGY_PER_OPERATION * 1;
	static int FLUX = Block.SAND.id;
	
	public TileSmelter() {

		sideConfig = new byte[] { 0, 2, 3, 3, 3, 3 };
		// Six slots: two inputs, the by-product slot 3 and the result slots 4 and 5.
		inventory = new ItemStack[6];
		
		powerProvider = PowerFramework.currentFramework.createPowerProvider();
		powerProvider.configure(0, 1, 20 * MAX_TICK_ENERGY, 1, MAX_ENERGY);
		powerProvider.configurePowerPerdition(0, 1000);
	}

	public boolean canProcess() {

		ItemStack smeltingResult = null;

		// Whichever input slot holds the flux, the other one is looked up, so the flux can sit in
		// either slot.
		if (inventory[1] != null && inventory[1].id == FLUX) {
			smeltingResult = RecipeManager.masterList.getSmeltingResult(inventory[2]);

		} else if (inventory[2] != null && inventory[2].id == FLUX) {
			smeltingResult = RecipeManager.masterList.getSmeltingResult(inventory[1]);
		}
		if (smeltingResult == null) {
			return false;
		}
		// Slot 3 only needs room for one more by-product, checked against getMaxStackSize.
		if (inventory[3] != null) {
			if (inventory[3].count + 1 > getMaxStackSize())
				return false;
		}
		// With a result slot empty the result is taken to fit, since processItem fills slot 4
		// first or puts it all in slot 5.
		if (inventory[4] == null || inventory[5] == null) {
			return true;
		}
		if (!inventory[4].doMaterialsMatch(smeltingResult) && !inventory[5].doMaterialsMatch(smeltingResult)) {
			return false;
		}
		if (!inventory[4].doMaterialsMatch(smeltingResult)) {
			int total = inventory[5].count + smeltingResult.count;
			return total <= getMaxStackSize() && total <= smeltingResult.getMaxStackSize();

		} else if (!inventory[5].doMaterialsMatch(smeltingResult)) {
			int total = inventory[4].count + smeltingResult.count;
			return total <= getMaxStackSize() && total <= smeltingResult.getMaxStackSize();

		} else {
			// Both slots hold the result, so their combined room is checked: 50 + 60 + 2 = 112
			// fits two stacks of 64.
			int total = inventory[4].count + inventory[5].count + smeltingResult.count;
			return total <= getMaxStackSize() * 2 && total <= smeltingResult.getMaxStackSize() * 2;
		}
	}

	@Override
	public boolean decrSide(int side) {

		if (side == facing) {
			return false;
		} else {
			// Adding NUM_GROUP - 1 before the modulo steps back without going negative, so group 0
			// wraps to 4.
			sideConfig[side] += NUM_GROUP - 1;
			sideConfig[side] %= NUM_GROUP;
			needsUpdate = true;
			TE_Proxy.sendToServer(getBaseConfigPacket());
			return true;
		}
	}

	@Override
	public int getBlockTexture(int side) {

		return side == 0 ? SIDE_TEX[sideConfig[0]] : side == 1 ? SIDE_TEX[sideConfig[1]] + 16 : side != facing ? SIDE_TEX[sideConfig[side]] + 32 : (isActive ? TE_DefaultProps.factoryTexID + 16 : TE_DefaultProps.factoryTexID) + TEX_OFFSET;
	}

	public int getIntensityScaled(int scale) {

		// Returns -1 with no energy stored and full scale from MAX_INTENSITY_ENERGY up; 10800
		// stored with scale 100 gives 50.
		return powerProvider.energyStored >= MAX_INTENSITY_ENERGY ? scale : powerProvider.energyStored == 0 ? -1 : powerProvider.energyStored * scale / MAX_INTENSITY_ENERGY;
	}

	@Override
	public String getName() {

		return "Induction Smelter";
	}

	@Override
	public int getLightValue() {

		return isActive ? 15 : 0;
	}

	@Override
	public int getNumSides() {

		return NUM_GROUP;
	}

	public int getProgressScaled(int scale) {
		
		// With scale 24, 225 of 450 accumulated energy gives 12.
		return operationEnergy * scale / ENERGY_PER_OPERATION;
	}

	@Override
	public int getSizeInventorySide(int side) {
		
		return INPUT_GROUP[sideConfig[side]] ? SIZE_GROUP[sideConfig[side]] : 0;
	}

	@Override
	public int getStartInventorySide(int side) {
		
		return START_GROUP[sideConfig[side]];
	}

	@Override
	public boolean incrSide(int side) {

		if (side == facing) {
			return false;
		} else {
			sideConfig[side]++;
			sideConfig[side] %= NUM_GROUP;
			needsUpdate = true;
			TE_Proxy.sendToServer(getBaseConfigPacket());
			return true;
		}
	}

	@Override
	public boolean openGui(EntityHuman player) {

		player.openGui(mod_ThermalExpansionFactory.instance, FactoryProps.SMELTER, world, x, y, z);
		return true;
	}

	public void processItem() {

		if (canProcess()) {

			ItemStack smeltingResult = null;
			// Picks the result the same way canProcess did, so it matches the one that passed the
			// checks.
			if (inventory[1].id == FLUX) {
				smeltingResult = RecipeManager.masterList.getSmeltingResult(inventory[2]);

			} else if (inventory[2].id == FLUX) {
				smeltingResult = RecipeManager.masterList.getSmeltingResult(inventory[1]);
			}
			// Each operation adds one by-product regardless of the result.
			if (inventory[3] == null) {
				inventory[3] = new ItemStack(ThermalExpansionCore.mineralItem, 1, 3);

			} else {
				inventory[3].count += 1;
			}
			if (inventory[4] == null) {
				inventory[4] = smeltingResult.cloneItemStack();

			} else if (inventory[4].doMaterialsMatch(smeltingResult)) {
				// Slot 4 fills first and what passes the item's stack limit goes to slot 5: 62
				// held plus 4 with a limit of 64 puts 2 in slot 4 and 2 in slot 5.
				int total = inventory[4].count + smeltingResult.count;

				if (total <= getMaxStackSize()) {
					if (total <= smeltingResult.getMaxStackSize()) {
						inventory[4].count += smeltingResult.count;
					} else {
						int space = smeltingResult.getMaxStackSize() - inventory[4].count;
						inventory[4].count += space;
						if (inventory[5] == null) {
							inventory[5] = smeltingResult.cloneItemStack();
							inventory[5].count = smeltingResult.count - space;
						} else {
							inventory[5].count += smeltingResult.count - space;
						}
					}
				} else {
					// Here the machine's getMaxStackSize is the tighter limit, so space is
					// measured against it.
					int space = getMaxStackSize() - inventory[4].count;
					inventory[4].count += space;

					if (inventory[5] == null) {
						inventory[5] = smeltingResult.cloneItemStack();
						inventory[5].count = smeltingResult.count - space;
					} else {
						inventory[5].count += smeltingResult.count - space;
					}
				}
			} else if (inventory[5] == null) {
				inventory[5] = smeltingResult.cloneItemStack();
			} else {
				inventory[5].count += smeltingResult.count;
			}
			// Both inputs drop by one, and an emptied slot is set to null.
			inventory[1].count--;

			if (inventory[1].count <= 0) {
				inventory[1] = null;
			}
			inventory[2].count--;

			if (inventory[2].count <= 0) {
				inventory[2] = null;
			}
			// Clamps each output to its item's stack limit.
			if (inventory[3] != null && inventory[3].count > inventory[3].getMaxStackSize()) {
				inventory[3].count = inventory[3].getMaxStackSize();
			}
			if (inventory[4] != null && inventory[4].count > inventory[4].getMaxStackSize()) {
				inventory[4].count = inventory[4].getMaxStackSize();
			}
			if (inventory[5] != null && inventory[5].count > inventory[5].getMaxStackSize()) {
				inventory[5].count = inventory[5].getMaxStackSize();
			}
		}
	}

	@Override
	public void setFacing(int newFacing) {

		facing = (byte) newFacing;
		// The front gets group 0, and the opposite and left sides become input group 1.
		sideConfig[newFacing] = 0;
		sideConfig[Utils.SIDE_OPPOSITE[newFacing]] = 1;
		sideConfig[Utils.SIDE_LEFT[newFacing]] = 1;
	}

	@Override
	public void q_() {

		boolean processedThisTick = false;

		if (world.isStatic) {
			return;
		}
		boolean curActive = isActive;

		// Every 50 ticks outputs are pushed out, through a group 4 side if one exists, otherwise
		// slot 3 through group 2 and slots 4 and 5 through group 3.
		if (world.getTime() % 50 == 0) {
			if (hasSide(4)) {
				sendItem(4, 3, 1);

				if (!sendItem(4, 4, 1)) {
					sendItem(4, 5, 1);

				} else if (!sendItem(4, 4, 1)) {
					sendItem(4, 5, 1);
				}
			} else {
				sendItem(2, 3, 1);

				if (!sendItem(3, 4, 1)) {
					sendItem(3, 5, 1);

				} else if (!sendItem(3, 4, 1)) {
					sendItem(3, 5, 1);
				}
			}
		}

		if (canProcess() && powerProvider.energyStored >= 0) {
			// 8100 stored gives 1 + 8100 / 2700 = 4 per tick; from 21600 up the cap of 9 applies,
			// so an operation takes at least 50 ticks.
			int energyPerTick = 1 + powerProvider.energyStored / ENERGY_RAMP;
			
			if (energyPerTick > MAX_TICK_ENERGY) {
				energyPerTick = MAX_TICK_ENERGY;
			}
			float energyUsed = powerProvider.useEnergy(energyPerTick, energyPerTick, true);

			if (energyUsed > 0) {
				operationEnergy += (int) energyUsed;

				if (operationEnergy >= ENERGY_PER_OPERATION) {
					processItem();

					if (canProcess()) {
						// Leftover energy carries over only if another operation can run;
						// otherwise progress restarts at zero.
						operationEnergy %= ENERGY_PER_OPERATION;
					} else {
						operationEnergy = 0;
					}
					processedThisTick = true;
				}
				powerProvider.timeTracker.markTime(world);
				isActive = true;
			} else if (powerProvider.timeTracker.markTimeIfDelay(world, 200)) {
				isActive = false;
			}
		} else {
			operationEnergy = 0;
			isActive = false;
		}
		if (processedThisTick) {
			update();
		}
		// isActive drives the light value and face texture, so a change flags the block for
		// update.
		if (curActive != isActive) {
			needsUpdate = true;
		}
		super.q_();
	}
}
