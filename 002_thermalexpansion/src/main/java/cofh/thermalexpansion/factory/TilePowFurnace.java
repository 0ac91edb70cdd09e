/*
 * Smelts the stack in slot 1 into slot 2 using furnace recipes, paid for with stored power. Each
 * server tick q_ requests an amount of energy that grows as the store fills, adds what it gets to
 * operationEnergy, and calls processItem each time ENERGY_PER_OPERATION is reached. canProcess
 * guards both the energy draw and the item move. Side configuration groups map each face to slots
 * through START_GROUP, SIZE_GROUP and INPUT_GROUP, and setFacing rewrites that map.
 */
package cofh.thermalexpansion.factory;

import buildcraft.api.PowerFramework;

import cofh.thermalexpansion.core.TE_DefaultProps;
import cofh.thermalexpansion.core.Utils;

import forge.ISidedInventory;

import net.minecraft.server.EntityHuman;
import net.minecraft.server.FurnaceRecipes;
import net.minecraft.server.ItemStack;
import net.minecraft.server.mod_ThermalExpansionFactory;

public final class TilePowFurnace extends TileFactoryPowered implements ISidedInventory {

	static byte NUM_GROUP = 3;
	static byte[] START_GROUP = new byte[] { 0, 1, 2 };
	/**
	 * Group 1 covers slot 1 and group 2 covers slot 2, but because of INPUT_GROUP only group 1
	 * reports a nonzero size to sides.
	 */
	static byte[] SIZE_GROUP = new byte[] { 0, 1, 1 };
	static byte[] SIDE_TEX = new byte[] { 0, 1, 4 };
	static boolean[] INPUT_GROUP = new boolean[] { false, true, false };
	static byte TEX_OFFSET = 0;
	/**
	 * These give MAX_ENERGY 9600, MAX_INTENSITY_ENERGY 7200, MAX_TICK_ENERGY 3 and ENERGY_RAMP
	 * 7200/2 = 3600.
	 */
	static int ENERGY_PER_OPERATION = 150;
	static int MAX_ENERGY = ENERGY_PER_OPERATION * 64;
	static int MAX_INTENSITY_ENERGY = MAX_ENERGY * 75 / 100;
	static int MAX_TICK_ENERGY = ENERGY_PER_OPERATION / 50;
	static int ENERGY_RAMP = MAX_INTENSITY_ENERGY / (MAX_TICK_ENERGY - 1);

	public TilePowFurnace() {
		// Horizontal sides start in group 2, and setFacing later sets the front to 0 and the back
		// and left sides to 1.
		sideConfig = new byte[] { 0, 0, 2, 2, 2, 2 };
		inventory = new ItemStack[3];
		powerProvider = PowerFramework.currentFramework.createPowerProvider();
		powerProvider.configure(0, 1, MAX_TICK_ENERGY * 20, 1, MAX_ENERGY);
		powerProvider.configurePowerPerdition(0, 1000);
	}

	public boolean canProcess() {
		if (inventory[1] == null) {
			return false;
		} else {
			ItemStack itemstack = FurnaceRecipes.getInstance().getSmeltingResult(inventory[1]);
			if (itemstack == null)
				return false;
			if (inventory[2] == null)
				return true;
			if (!inventory[2].doMaterialsMatch(itemstack))
				return false;
			// For example, 63 in the output plus a result of 1 makes 64, which is allowed only if
			// both stack limits are at least 64.
			int result = inventory[2].count + itemstack.count;
			return result <= getMaxStackSize() && result <= itemstack.getMaxStackSize();
		}
	}

	@Override
	public int getBlockTexture(int side) {
		return side == 0 ? SIDE_TEX[sideConfig[0]] : side == 1 ? SIDE_TEX[sideConfig[1]] + 16 : side != facing ? SIDE_TEX[sideConfig[side]] + 32 : isActive ? TE_DefaultProps.factoryTexID + TEX_OFFSET + 16 : TE_DefaultProps.factoryTexID + TEX_OFFSET;
	}

	public int getIntensityScaled(int i) {
		return powerProvider.energyStored >= MAX_INTENSITY_ENERGY ? i : powerProvider.energyStored == 0 ? -1 : powerProvider.energyStored * i / MAX_INTENSITY_ENERGY;
	}

	@Override
	public String getName() {
		return "Powered Furnace";
	}

	@Override
	public int getLightValue() {
		return isActive ? 15 : 0;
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
		// A face in group 2 reports size 0, so the output slot is not exposed to sides.
		return INPUT_GROUP[sideConfig[side]] ? SIZE_GROUP[sideConfig[side]] : 0;
	}

	@Override
	public int getStartInventorySide(int side) {
		return START_GROUP[sideConfig[side]];
	}

	@Override
	public boolean openGui(EntityHuman entityplayer) {
		entityplayer.openGui(mod_ThermalExpansionFactory.instance, FactoryProps.FURNACE,
				world, x, y, z);
		return true;
	}

	public void processItem() {
		if (canProcess()) {
			ItemStack itemstack = FurnaceRecipes.getInstance().getSmeltingResult(inventory[1]);
			if (inventory[2] == null) {
				// Copies the recipe result, so later count additions change only the slot's own
				// stack.
				inventory[2] = itemstack.cloneItemStack();
			} else if (inventory[2].doMaterialsMatch(itemstack)) {
				inventory[2].count += itemstack.count;
			}
			inventory[1].count--;
			if (inventory[1].count <= 0) {
				inventory[1] = null;
			}
		}
	}

	@Override
	public void setFacing(int i) {
		facing = (byte) i;
		// Only the front, back and left are set, and the remaining faces keep their earlier
		// groups.
		sideConfig[i] = 0;
		sideConfig[Utils.SIDE_OPPOSITE[i]] = 1;
		sideConfig[Utils.SIDE_LEFT[i]] = 1;
	}

	@Override
	public void q_() {
		boolean flag = false, curActive = false;
		if (!world.isStatic) {
			curActive = isActive;

			// The sendItem call on slot 2 runs only when world time is a multiple of 50.
			if (world.getTime() % 50 == 0)
				sendItem(2, 2, 1);

			if (canProcess()) {
				// Stored energy below 3600 asks for 1 per tick, up to 7199 asks for 2, and 7200 or
				// more asks for the cap of 3, so one 150-energy item takes 50 to 150 ticks.
				int rampScale = 1 + powerProvider.energyStored / ENERGY_RAMP;
				if (rampScale > MAX_TICK_ENERGY) {
					rampScale = MAX_TICK_ENERGY;
				}

				float energy = powerProvider.useEnergy(rampScale, rampScale, true);
				if (energy > 0) {
					operationEnergy += (int) energy;
					if (operationEnergy >= ENERGY_PER_OPERATION) {
						processItem();
						// The leftover carries into the next item only if another can be smelted.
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
}
