/*
 * Runs a powered cutting machine: each tick q_ draws stored energy into operationEnergy. Once that
 * reaches ENERGY_PER_OPERATION, processItem turns one item from slot 1 into a primary result in
 * slots 3 and 4, plus an optional secondary result in slot 2, as RecipeManager gives them.
 * canProcess guards both the energy draw and the output step, so its capacity checks must agree
 * with what processItem writes. sideConfig, edited by incrSide, decrSide and setFacing, picks each
 * side's slot range and texture.
 */
package cofh.thermalexpansion.factory;

import buildcraft.api.PowerFramework;

import cofh.thermalexpansion.core.RecipeManager;
import cofh.thermalexpansion.core.TE_DefaultProps;
import cofh.thermalexpansion.core.TE_Proxy;
import cofh.thermalexpansion.core.Utils;

import forge.ISidedInventory;

import net.minecraft.server.EntityHuman;
import net.minecraft.server.ItemStack;
import net.minecraft.server.mod_ThermalExpansionFactory;

public final class TileSawmill extends TileFactoryPowered implements ISidedInventory {

	/* STATIC SIDE INFO */
	static byte NUM_GROUP = 5;
	/**
	 * Indexed by a side's group: group 1 is slot 1, group 2 slot 2, group 3 slots 3 to 4, group 4
	 * slots 2 to 4, and group 0 exposes nothing.
	 */
	static byte[] START_GROUP = { 0, 1, 2, 3, 2 };
	static byte[] SIZE_GROUP = { 0, 1, 1, 2, 3 };
	static byte[] SIDE_TEX = { 0, 1, 2, 3, 4 };
	/**
	 * Only group 1 reports a size to getSizeInventorySide, so every other group reports zero slots
	 * despite the ranges above.
	 */
	static boolean[] INPUT_GROUP = { false, true, false, false, false };

	/* STATIC TEXTURE INFO */
	static byte TEX_OFFSET = 2;
	
	/* STATIC ENERGY INFO */
	static int ENERGY_PER_OPERATION = 300;			/* MJ */
	static int MAX_ENERGY = ENERGY_PER_OPERATION * 64;
	static int MAX_INTENSITY_ENERGY = MAX_ENERGY * 75 / 100;
	static int MAX_TICK_ENERGY = ENERGY_PER_OPERATION / 50;
	/**
	 * With these values MAX_ENERGY is 19200, MAX_INTENSITY_ENERGY 14400, MAX_TICK_ENERGY 6 and
	 * ENERGY_RAMP 14400 / 5 = 2880, so the draw per tick rises by one for each 2880 stored, up to
	 * 6.
	 */
	static int ENERGY_RAMP = MAX_INTENSITY_ENERGY / (MAX_TICK_ENERGY - 1);

	public TileSawmill() {

		// Bottom starts in group 0, top in group 2 and the four horizontal sides in group 3;
		// setFacing later rewrites three of them.
		sideConfig = new byte[] { 0, 2, 3, 3, 3, 3 };
		inventory = new ItemStack[5];
		
		powerProvider = PowerFramework.currentFramework.createPowerProvider();
		powerProvider.configure(0, 1, 20 * MAX_TICK_ENERGY, 1, MAX_ENERGY);
		powerProvider.configurePowerPerdition(0, 1000);
	}

	public boolean canProcess() {

		if (inventory[1] == null) {
			return false;

		}
		ItemStack primaryCuttingResult = RecipeManager.masterList.getPrimaryCuttingResult(inventory[1]);
		ItemStack secondaryCuttingResult = RecipeManager.masterList.getSecondaryCuttingResult(inventory[1]);

		if (primaryCuttingResult == null) {
			return false;
		}
		// A secondary result only blocks processing when slot 2 holds a different item or would
		// pass getMaxStackSize.
		if (secondaryCuttingResult != null && inventory[2] != null) {
			if (!inventory[2].doMaterialsMatch(secondaryCuttingResult)) {
				return false;
			}
			if (inventory[2].count + secondaryCuttingResult.count > getMaxStackSize()) {
				return false;
			}
		}

		// With either primary slot empty the result is taken to fit, since processItem then fills
		// slot 3 first or puts it all in slot 4.
		if (inventory[3] == null || inventory[4] == null) {
			return true;
		}

		if (!inventory[3].doMaterialsMatch(primaryCuttingResult) && !inventory[4].doMaterialsMatch(primaryCuttingResult)) {
			return false;
		}
		if (!inventory[3].doMaterialsMatch(primaryCuttingResult)) {
			int total = inventory[4].count + primaryCuttingResult.count;
			return total <= getMaxStackSize() && total <= primaryCuttingResult.getMaxStackSize();

		} else if (!inventory[4].doMaterialsMatch(primaryCuttingResult)) {
			int total = inventory[3].count + primaryCuttingResult.count;
			return total <= getMaxStackSize() && total <= primaryCuttingResult.getMaxStackSize();

		} else {
			// When both slots hold the result, their combined room is checked: 60 + 62 + 6 = 128
			// fits two stacks of 64.
			int total = inventory[3].count + inventory[4].count + primaryCuttingResult.count;
			return total <= getMaxStackSize() * 2 && total <= primaryCuttingResult.getMaxStackSize() * 2;
		}
	}

	@Override
	public boolean decrSide(int side) {

		if (side == facing) {
			return false;
		} else {
			// Adding NUM_GROUP - 1 before the modulo steps backward without going negative, so
			// group 0 wraps to 4.
			sideConfig[side] += NUM_GROUP - 1;
			sideConfig[side] %= NUM_GROUP;
			needsUpdate = true;
			TE_Proxy.sendToServer(getBaseConfigPacket());
			return true;
		}
	}

	@Override
	public int getBlockTexture(int side) {

		// Bottom uses the base side texture, top adds 16, other non-facing sides add 32; the
		// facing side shows the machine face, 16 further on while active, shifted by TEX_OFFSET.
		return side == 0 ? SIDE_TEX[sideConfig[0]] : side == 1 ? SIDE_TEX[sideConfig[1]] + 16 : side != facing ? SIDE_TEX[sideConfig[side]] + 32 : (isActive ? TE_DefaultProps.factoryTexID + 16 : TE_DefaultProps.factoryTexID) + TEX_OFFSET;
	}

	public int getIntensityScaled(int scale) {

		// Returns -1 when no energy is stored and full scale at or above MAX_INTENSITY_ENERGY;
		// 7200 stored with scale 100 gives 50.
		return powerProvider.energyStored >= MAX_INTENSITY_ENERGY ? scale : powerProvider.energyStored == 0 ? -1 : powerProvider.energyStored * scale / MAX_INTENSITY_ENERGY;
	}

	@Override
	public String getName() {

		return "Sawmill";
	}

	@Override
	public int getLightValue() {

		return isActive ? 7 : 0;
	}

	@Override
	public int getNumSides() {

		return NUM_GROUP;
	}

	public int getProgressScaled(int scale) {
		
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

		player.openGui(mod_ThermalExpansionFactory.instance, FactoryProps.SAWMILL, world, x, y, z);
		return true;
	}

	public void processItem() {

		if (canProcess()) {

			ItemStack primaryCuttingResult = RecipeManager.masterList.getPrimaryCuttingResult(inventory[1]);
			ItemStack secondaryCuttingResult = RecipeManager.masterList.getSecondaryCuttingResult(inventory[1]);

			// Slot 3 fills first, and what passes the item's stack limit goes to slot 4: 60 held
			// plus 6 with a limit of 64 puts 4 in slot 3 and 2 in slot 4.
			if (inventory[3] == null) {
				inventory[3] = primaryCuttingResult.cloneItemStack();

			} else if (inventory[3].doMaterialsMatch(primaryCuttingResult)) {
				int total = inventory[3].count + primaryCuttingResult.count;

				if (total <= getMaxStackSize()) {

					if (total <= primaryCuttingResult.getMaxStackSize()) {
						inventory[3].count += primaryCuttingResult.count;
					} else {
						int space = primaryCuttingResult.getMaxStackSize() - inventory[3].count;
						inventory[3].count += space;
						if (inventory[4] == null) {
							inventory[4] = primaryCuttingResult.cloneItemStack();
							inventory[4].count = primaryCuttingResult.count - space;
						} else {
							inventory[4].count += (primaryCuttingResult.count - space);
						}
					}
				} else {
					// Here the machine's getMaxStackSize is the tighter limit, so space is
					// measured against it.
					int space = getMaxStackSize() - inventory[3].count;
					inventory[3].count += space;

					if (inventory[4] == null) {
						inventory[4] = primaryCuttingResult.cloneItemStack();
						inventory[4].count = primaryCuttingResult.count - space;
					} else {
						inventory[4].count += (primaryCuttingResult.count - space);
					}
				}
			} else if (inventory[4] == null) {
				inventory[4] = primaryCuttingResult.cloneItemStack();

			} else {
				inventory[4].count += primaryCuttingResult.count;
			}

			if (secondaryCuttingResult != null) {
				if (inventory[2] == null)
					inventory[2] = secondaryCuttingResult.cloneItemStack();
				else if (inventory[2].doMaterialsMatch(secondaryCuttingResult))
					inventory[2].count += secondaryCuttingResult.count;
			}
			inventory[1].count--;

			if (inventory[1].count <= 0) {
				inventory[1] = null;
			}
			// Clamps each output to its item's stack limit after the additions above.
			if (inventory[2] != null && inventory[2].count > inventory[2].getMaxStackSize()) {
				inventory[2].count = inventory[2].getMaxStackSize();
			}
			if (inventory[3] != null && inventory[3].count > inventory[3].getMaxStackSize()) {
				inventory[3].count = inventory[3].getMaxStackSize();
			}
			if (inventory[4] != null && inventory[4].count > inventory[4].getMaxStackSize()) {
				inventory[4].count = inventory[4].getMaxStackSize();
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

		// Every 50 ticks outputs are pushed out, through a group 4 side if there is one, otherwise
		// slot 2 through group 2 and slots 3 and 4 through group 3, with slot 4 tried when slot 3
		// is not sent.
		if (world.getTime() % 50 == 0) {
			if (hasSide(4)) {
				sendItem(4, 2, 4);

				if (!sendItem(4, 3, 4)) {
					sendItem(4, 4, 4);

				} else if (!sendItem(4, 3, 4)) {
					sendItem(4, 4, 4);
				}
			} else {
				sendItem(2, 2, 4);

				if (!sendItem(3, 3, 4)) {
					sendItem(3, 4, 4);

				} else if (!sendItem(3, 3, 4)) {
					sendItem(3, 4, 4);
				}
			}
		}

		if (canProcess() && powerProvider.energyStored >= 0) {
			// 5760 stored gives 1 + 5760 / 2880 = 3 per tick; from 14400 up the cap of 6 applies,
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
						// Leftover energy carries over only if another item can be processed;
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
