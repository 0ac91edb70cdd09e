/*
 * Grinds the item in slot 1 into a primary product kept in slots 3 and 4 and, by random chance, a
 * secondary product in slot 2, running on BuildCraft power. Each server tick, q_ may first push
 * outputs out. Then, while canProcess finds a recipe and room, it draws a ramped amount of energy
 * into operationEnergy. Once that reaches 350, it calls processItem, which checks canProcess again
 * and moves the results. Every face except the front cycles through five slot groups, and the
 * static tables map each group to its slot range, texture and whether it takes input.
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

public final class TilePulverizer extends TileFactoryPowered implements ISidedInventory {

	static byte NUM_GROUP = 5;
	/**
	 * These tables are indexed by a face's sideConfig value. Group 0 exposes no slots, 1 is input
	 * slot 1, 2 is secondary slot 2, 3 is primary slots 3-4, and 4 is all outputs 2-4.
	 */
	static byte[] START_GROUP = { 0, 1, 2, 3, 2 };
	static byte[] SIZE_GROUP = { 0, 1, 1, 2, 3 };
	static byte[] SIDE_TEX = { 0, 1, 2, 3, 4 };
	static boolean[] INPUT_GROUP = { false, true, false, false, false };

	static byte TEX_OFFSET = 1;

	/**
	 * Derived figures: 350 energy per item, storage of 22400 (64 items), full intensity at 16800
	 * (75%), at most 7 drawn per tick, and one more unit of draw per 2800 stored (16800 / 6). So
	 * the draw reaches 7 exactly at the intensity cap.
	 */
	static int ENERGY_PER_OPERATION = 350;
	static int MAX_ENERGY = ENERGY_PER_OPERATION * 64;
	static int MAX_INTENSITY_ENERGY = MAX_ENERGY * 75 / 100;
	static int MAX_TICK_ENERGY = ENERGY_PER_OPERATION / 50;
	static int ENERGY_RAMP = MAX_INTENSITY_ENERGY / (MAX_TICK_ENERGY - 1);

	/**
	 * This is the denominator of the secondary roll, so recipe chances read as out of 100.
	 */
	static int SECONDARY = 100;

	public TilePulverizer() {

		// Bottom exposes nothing, top the secondary slot, and the other four faces the primary
		// slots; setFacing rewrites three of these.
		sideConfig = new byte[] { 0, 2, 3, 3, 3, 3 };
		inventory = new ItemStack[5];
		powerProvider = PowerFramework.currentFramework.createPowerProvider();
		// Storage is capped at MAX_ENERGY; 140 is twenty ticks of the largest per-tick draw.
		powerProvider.configure(0, 1, MAX_TICK_ENERGY * 20, 1, MAX_ENERGY);
		powerProvider.configurePowerPerdition(0, 1000);
	}

	public boolean canProcess() {

		if (inventory[1] == null) {
			return false;
		}
		ItemStack result = RecipeManager.masterList.getPrimarySmashingResult(inventory[1]);
		ItemStack result2 = RecipeManager.masterList.getSecondarySmashingResult(inventory[1]);

		if (result == null) {
			return false;
		}
		// This is checked only when slot 2 is occupied: it must match the secondary result and
		// still have room for its full count.
		if (result2 != null && inventory[2] != null) {
			if (!inventory[2].doMaterialsMatch(result2)) {
				return false;
			}
			if (inventory[2].count + result2.count > getMaxStackSize()) {
				return false;
			}
		}
		// If either primary slot is empty, the result always fits, since processItem can start a
		// fresh stack there.
		if (inventory[3] == null || inventory[4] == null) {
			return true;
		}
		// Both primary slots are occupied here. If only one matches, it alone must absorb the
		// result; if both match, their combined room counts. E.g. 60 and 62 with a result of 2
		// under a 64 limit gives 124, which is at most 128.
		if (!inventory[3].doMaterialsMatch(result) && !inventory[4].doMaterialsMatch(result)) {
			return false;
		} else if (!inventory[3].doMaterialsMatch(result)) {
			int primaryQty = inventory[4].count + result.count;
			return primaryQty <= getMaxStackSize() && primaryQty <= result.getMaxStackSize();
		} else if (!inventory[4].doMaterialsMatch(result)) {
			int primaryQty = inventory[3].count + result.count;
			return primaryQty <= getMaxStackSize() && primaryQty <= result.getMaxStackSize();
		}
		int primaryQty = inventory[3].count + inventory[4].count + result.count;
		return primaryQty <= getMaxStackSize() * 2 && primaryQty <= result.getMaxStackSize() * 2;
	}

	@Override
	public boolean decrSide(int side) {

		if (side == facing) {
			return false;
		}
		// Adding NUM_GROUP - 1 and taking the remainder steps back one group with wrap-around, so
		// 0 becomes 4 without going negative.
		sideConfig[side] += NUM_GROUP - 1;
		sideConfig[side] %= NUM_GROUP;
		needsUpdate = true;

		TE_Proxy.sendToServer(getBaseConfigPacket());
		return true;
	}

	@Override
	public int getBlockTexture(int side) {

		// Bottom uses the raw group texture, top adds 16, other faces add 32, and the front shows
		// the machine texture, one row lower while active.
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

	public int getIntensityScaled(int scale) {

		// An empty store gives -1 and 16800 or more gives a full bar; otherwise the value is
		// linear, so 8400 stored at scale 14 gives 7.
		return powerProvider.energyStored >= MAX_INTENSITY_ENERGY ? scale : powerProvider.energyStored == 0 ? -1 : powerProvider.energyStored * scale / MAX_INTENSITY_ENERGY;
	}

	@Override
	public String getName() {

		return "Pulverizer";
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

		// Only group 1 has INPUT_GROUP set, so only input faces report a size (1). Every other
		// face reports 0 even though START_GROUP gives it a start slot.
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
		}
		sideConfig[side]++;
		sideConfig[side] %= NUM_GROUP;
		needsUpdate = true;

		TE_Proxy.sendToServer(getBaseConfigPacket());
		return true;
	}

	@Override
	public boolean openGui(EntityHuman player) {

		player.openGui(mod_ThermalExpansionFactory.instance, FactoryProps.PULVERIZER, world, x, y, z);
		return true;
	}

	public void processItem() {

		if (canProcess()) {

			ItemStack result = RecipeManager.masterList.getPrimarySmashingResult(inventory[1]);
			ItemStack result2 = RecipeManager.masterList.getSecondarySmashingResult(inventory[1]);

			// An empty slot 3 takes a copy of the result. A matching slot 3 fills up to the lower
			// of the inventory and item limits, and the rest goes to slot 4; a non-matching slot 3
			// sends the whole result to slot 4. E.g. slot 3 at 63, result 2, limit 64: rem is 1,
			// slot 3 becomes 64 and slot 4 gets 1.
			if (inventory[3] == null) {
				inventory[3] = result.cloneItemStack();
			} else {
				if (inventory[3].doMaterialsMatch(result)) {
					int primaryQty = inventory[3].count + result.count;
					if (primaryQty <= getMaxStackSize()) {
						if (primaryQty <= result.getMaxStackSize()) {
							inventory[3].count += result.count;
						} else {
							int rem = result.getMaxStackSize() - inventory[3].count;
							inventory[3].count += rem;
							if (inventory[4] == null) {
								inventory[4] = result.cloneItemStack();
								inventory[4].count = result.count - rem;
							} else {
								inventory[4].count += result.count - rem;
							}
						}
					} else {
						int rem = getMaxStackSize() - inventory[3].count;
						inventory[3].count += rem;
						if (inventory[4] == null) {
							inventory[4] = result.cloneItemStack();
							inventory[4].count = result.count - rem;
						} else {
							inventory[4].count += result.count - rem;
						}
					}
				} else {
					if (inventory[4] == null) {
						inventory[4] = result.cloneItemStack();
					} else {
						inventory[4].count += result.count;
					}
				}
			}
			if (result2 != null) {
				int chance = RecipeManager.masterList.getSecondarySmashingChance(inventory[1]);
				// nextInt(100) yields 0-99, so a chance of 25 succeeds on 25 of the 100 values. A
				// non-matching slot 2 receives nothing.
				if (thermalRand.nextInt(SECONDARY) < chance) {
					if (inventory[2] == null) {
						inventory[2] = result2.cloneItemStack();
					} else {
						if (inventory[2].doMaterialsMatch(result2)) {
							inventory[2].count += result2.count;
						}
					}
				}
			}
			// Each operation consumes one input item, and an emptied slot is set to null.
			inventory[1].count -= 1;
			if (inventory[1].count <= 0) {
				inventory[1] = null;
			}
			
			// These clamps keep every output stack within its item's stack limit.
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
	public void setFacing(int side) {

		facing = (byte) side;

		// The front gets group 0, and the opposite and left faces become input faces.
		sideConfig[side] = 0;
		sideConfig[Utils.SIDE_OPPOSITE[side]] = 1;
		sideConfig[Utils.SIDE_LEFT[side]] = 1;
	}

	@Override
	public void q_() {

		boolean flag = false;

		if (!world.isStatic) {
			boolean curActive = isActive;

			// Every 50 world ticks, outputs are pushed with sendItem, whose first argument is 4
			// when hasSide(4) holds and the slot number otherwise. If slot 3 sends, it is tried
			// once more, and slot 4 is tried only after a slot 3 attempt returns false.
			if (world.getTime() % 50 == 0) {
				if (hasSide(4)) {
					sendItem(4, 2, 1);
					if (!sendItem(4, 3, 1)) {
						sendItem(4, 4, 1);
					} else if (!sendItem(4, 3, 1)) {
						sendItem(4, 4, 1);
					}
				} else {
					sendItem(2, 2, 1);
					if (!sendItem(3, 3, 1)) {
						sendItem(3, 4, 1);
					} else if (!sendItem(3, 3, 1)) {
						sendItem(3, 4, 1);
					}
				}
			}
			if (canProcess() && powerProvider.energyStored >= 0) {
				// The draw ramps with stored energy as 1 + stored / 2800, capped at 7; e.g. 5600
				// stored draws 3 per tick.
				int rampScale = 1 + powerProvider.energyStored / ENERGY_RAMP;
				if (rampScale > MAX_TICK_ENERGY) {
					rampScale = MAX_TICK_ENERGY;
				}
				float energy = powerProvider.useEnergy(rampScale, rampScale, true);
				if (energy > 0) {
					operationEnergy += (int) energy;

					// Once 350 is crossed, the overshoot carries into the next item only if
					// another can start; otherwise progress resets to 0.
					if (operationEnergy >= ENERGY_PER_OPERATION) {
						processItem();
						if (canProcess()) {
							operationEnergy %= ENERGY_PER_OPERATION;
						} else {
							operationEnergy = 0;
						}
						flag = true;
					}
					powerProvider.timeTracker.markTime(world);
					isActive = true;
				} else {
					// With no energy this tick, the machine stays active until the time tracker
					// sees 200 ticks since the last mark.
					if (powerProvider.timeTracker.markTimeIfDelay(world, 200)) {
						isActive = false;
					}
				}
			} else {
				operationEnergy = 0;
				isActive = false;
			}
			if (flag) {
				update();
			}
			// Any change in active state sets needsUpdate.
			if (curActive != isActive) {
				needsUpdate = true;
			}
			super.q_();
		}
	}
}
