/*
 * A BuildCraft engine tile that acts as an IC2 energy sink. It turns incoming IC units into its
 * engine's icEnergy through transduce, which scales them by numerator / denominator and carries
 * the sub-unit remainder between calls. The engine tier comes from block data in
 * createElectricEngine, or from the saved "kind" when it is loaded from a tag. Slot 0 belongs to
 * the engine base class; slot 1 holds upgrades that raise the explosion threshold. q_ registers
 * with the energy net and drains an electric item in slot 0 through transduce. Network events and
 * the synced adjustableTickOutHolder field adjust an EV engine's output.
 */
package Transformers;

import buildcraft.api.APIProxy;
import buildcraft.api.Orientations;
import buildcraft.energy.TileEngine;

import ic2.api.Direction;
import ic2.api.ElectricItem;
import ic2.api.EnergyNet;
import ic2.api.IElectricItem;
import ic2.api.IEnergySink;
import ic2.api.INetworkClientTileEntityEventListener;
import ic2.api.INetworkDataProvider;
import ic2.api.INetworkUpdateListener;
import ic2.api.NetworkHelper;

import java.util.Arrays;
import java.util.List;

import net.minecraft.server.EntityHuman;
import net.minecraft.server.ItemStack;
import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.TileEntity;

public class TileICEngine extends TileEngine implements IEnergySink,
		INetworkClientTileEntityEventListener, INetworkDataProvider,
		INetworkUpdateListener {
	/**
	 * Set true after the first addTileEntity attempt even if that attempt threw, so registration
	 * is tried once; j unregisters only when it is set.
	 */
	public boolean isAddedToICNet = false;
	/**
	 * Scaled units below one denominator, carried from one transduce call to the next.
	 */
	public int remainingICEnergy = 0;

	/**
	 * The only synced field; onNetworkUpdate copies it into the EV engine's tickOutput.
	 */
	public int adjustableTickOutHolder = 0;
	public ItemStack upgrade;

	/**
	 * Stack size in slot 1, or 0 when empty; injectEnergy raises its explosion threshold by 4 to
	 * this power.
	 */
	public int transformerUpgrades() {
		if (upgrade != null) {
			return upgrade.count;
		} else {
			return 0;
		}
	}

	@Override
	public void setItem(int i, ItemStack item) {

		// Slot 0 is passed to the base class and slot 1 replaces upgrade; other indexes are
		// ignored.
		if (i == 0) {
			super.setItem(i, item);
		}

		else if (i == 1) {
			upgrade = item;
		}
	}

	// ------Upgrade------

	@Override
	public ItemStack getItem(int i) {
		// Any index past 1 throws, matching the two slots reported by getSize.
		if (i == 0) {
			return super.getItem(i);
		} else if (i == 1) {
			return upgrade;
		} else {
			throw new IllegalArgumentException("getStackInSlot: i = " + i);
		}
	}

	@Override
	public int getSize() {
		return 2;
	}

	@Override
	public ItemStack splitStack(int i, int count) {
		// Every index other than 0 splits the upgrade stack; once its count reaches 0 the slot is
		// cleared, so transformerUpgrades reports 0.
		if (i == 0) {
			return super.splitStack(i, count);
		} else {
			ItemStack ret = upgrade.a(count);

			if (upgrade.count == 0) {
				upgrade = null;
			}

			return ret;
		}
	}

	@Override
	public void m() {
		super.m();
		// Makes sure engine is an ElectricEngine before initial network data is requested; a
		// failed request is only reported.
		createElectricEngine();

		try {
			NetworkHelper.requestInitialData(this);
		} catch (Exception e) {
			TransformersCore.handleException(e);
		}

	}

	@Override
	public void j() {
		if (isAddedToICNet) {
			try {
				EnergyNet.getForWorld(world).removeTileEntity(this);
			} catch (RuntimeException e) {
				TransformersCore.handleException(e);
			}
		}
		super.j();
	}

	@Override
	public void q_() {
		super.q_();

		if (!isAddedToICNet) {
			try {
				EnergyNet.getForWorld(world).addTileEntity(this);
			} catch (RuntimeException e) {
				TransformersCore.handleException(e);
			}

			isAddedToICNet = true;
		}

		// Discharges up to getMaxInput from the item, feeds that through transduce, and charges
		// back whatever transduce returns, so the item loses only what the engine took.
		if (getItem(0) != null
				&& getItem(0).getItem() instanceof IElectricItem) {
			// ELECTRIC ITEM CHARGER
			try {
				ElectricItem.charge(
						getItem(0),
						this.transduce(ElectricItem.discharge(getItem(0),
								(getMaxInput()), 5, true, false)), 5, true,
						false);
			} catch (Exception e) {
				TransformersCore.handleException(e);
			}

		}

	}

	// Converts IC energy into engine energy; returns the amount that could not be taken
	public int transduce(int amount) {
		int numerator = TransformersCore.numerator;
		int denominator = TransformersCore.denominator;
		// Free room in the engine, in engine units.
		int amttoadd = (((ElectricEngine) this.engine).getMaxICEnergy()) - (((ElectricEngine) this.engine).icEnergy);

		// Example: amount 12, numerator 2, denominator 5, 3 carried: remainder (24 + 3) % 5 = 2,
		// tti = (24 + 3 - 2) / 5 = 5.
		int remainder = ((amount * numerator) + remainingICEnergy) % denominator;
		int tti = (((amount * numerator) + remainingICEnergy - remainder) / denominator);

		// Room trimmed so it converts back to whole IC units: room 7, denominator 5, numerator 2
		// gives 35 % 2 = 1, so 6.
		int maxamttoadd = amttoadd - (((amttoadd * denominator) % numerator));

		// Everything fits: the carry becomes the new remainder (2 in the example above) and 0 IC
		// units are returned as unused.
		if (maxamttoadd > tti) {
			remainingICEnergy -= remainingICEnergy - remainder;
			((ElectricEngine) this.engine).icEnergy += tti;

			return 0;

		} else if (maxamttoadd > 0 && maxamttoadd <= tti) {
			((ElectricEngine) this.engine).icEnergy += maxamttoadd;

			// Partial fit converts the added amount back to IC units: 4 added with denominator 5
			// and numerator 2 gives 10, plus numerator when the carry exceeds denominator; with
			// input 12, 2 are returned.
			int freqtoget = (((maxamttoadd * denominator)
					/ numerator)
					+ ((remainingICEnergy <= denominator) ? 0 : numerator));
			if (remainingICEnergy > denominator) {
				remainingICEnergy -= denominator;
			}
			return amount - freqtoget;
		}
		// No room left, so the whole amount is returned.
		return amount;
	}

	/**
	 * The tier's input limit, used as the discharge limit in q_ and as the margin in
	 * demandsEnergy.
	 */
	public int getMaxInput() {
		return ((ElectricEngine) this.engine).getMaxInput();
	}

	public void initialize() {

		// Configures only when not on the client: builds the engine, sets its orientation, and
		// sizes the provider from the engine's limits; on BuildCraft 3.1.5 it also calls
		// checkRedstonePower reflectively.
		if (!APIProxy.isClient(world)) {
			createElectricEngine();
			engine.orientation = Orientations.values()[orientation];
			getPowerProvider().configure(0, 1, engine.maxEnergyReceived(), 1,
					engine.maxEnergy);

			if ("3.1.5".equals(TransformersCore.BuildCraftVersion)) {
				try {
					this.getClass().getMethod("checkRedstonePower",
							new Class[] {}).invoke(this, new Object[] {});
				} catch (Exception e) {
					TransformersCore.handleException(e);
				}

			}
		}
	}

	public void createElectricEngine() {
		// A null engine also fails the instanceof test, so the message is printed for it too;
		// block data 0 to 3 picks the LV, MV, HV or EV engine, and any other value leaves engine
		// as it was.
		if (engine == null || !(engine instanceof ElectricEngine)) {
			if (!(engine instanceof ElectricEngine)) {
				System.out.println("Fixing wrong engine assignment.");
			}
			switch (world.getData(x, y, z)) {
			case 0:
				engine = new ElectricEngineLV(this);
				break;
			case 1:
				engine = new ElectricEngineMV(this);
				break;
			case 2:
				engine = new ElectricEngineHV(this);
				break;
			case 3:
				engine = new ElectricEngineEV(this);
				break;
			default:
				System.out.println("Metadata has unknown value @ createElectricEngine");
				break;
			}
			if (engine != null){
				engine.orientation = Orientations.values()[orientation];
			}
		}
	}

	@Override
	public void a(NBTTagCompound nbttagcompound) {
		// Reads kind first so that progress, energy and orientation are applied to the new engine;
		// b writes kind from block data, which keeps the two in step.
		x = nbttagcompound.getInt("x");
		y = nbttagcompound.getInt("y");
		z = nbttagcompound.getInt("z");
		switch (nbttagcompound.getInt("kind")) {
		case 0:
			engine = new ElectricEngineLV(this);
			break;
		case 1:
			engine = new ElectricEngineMV(this);
			break;
		case 2:
			engine = new ElectricEngineHV(this);
			break;
		case 3:
			engine = new ElectricEngineEV(this);
			break;
		default:
			System.out.println("Metadata has unknown value - @ readFromNBT");
			break;
		}

		orientation = nbttagcompound.getInt("orientation");
		engine.progress = nbttagcompound.getFloat("progress");
		engine.energy = nbttagcompound.getInt("energy");

		engine.orientation = Orientations.values()[orientation];

		if (nbttagcompound.hasKey("itemInInventory")) {

			NBTTagCompound invCtag = nbttagcompound
					.getCompound("itemInInventory");
			setItem(0, ItemStack.a(invCtag));
		}
		if (nbttagcompound.hasKey("upgradeInInventory")) {
			setItem(1, ItemStack.a(nbttagcompound.getCompound("upgradeInInventory")));
		}

		// Runs last, so the engine's own saved data follows the shared fields.
		engine.readFromNBT(nbttagcompound);
	}

	@Override
	public void b(NBTTagCompound nbttagcompound) {
		// Stacks are written only when present, so a reads each slot only if its key exists.
		nbttagcompound.setString("id", TransformersCore.nameICEngine);

		nbttagcompound.setInt("x", x);
		nbttagcompound.setInt("y", y);
		nbttagcompound.setInt("z", z);
		nbttagcompound.setInt("kind", world.getData(x, y, z));
		nbttagcompound.setInt("orientation", orientation);
		nbttagcompound.setFloat("progress", engine.progress);
		nbttagcompound.setInt("energy", engine.energy);

		if (getItem(0) != null) {
			NBTTagCompound invCtag = new NBTTagCompound();
			getItem(0).save(invCtag);
			nbttagcompound.set("itemInInventory", invCtag);
		}
		if (getItem(1) != null) {
			NBTTagCompound upgradeCtag = new NBTTagCompound();
			getItem(1).save(upgradeCtag);
			nbttagcompound.set("upgradeInInventory", upgradeCtag);
		}

		engine.writeToNBT(nbttagcompound);

	}

	@Override
	public boolean acceptsEnergyFrom(TileEntity emitter, Direction direction) {
		// Accepts every side here; injectEnergy rejects energy from the side the engine faces.
		return true;
	}

	@Override
	public boolean isAddedToEnergyNet() {
		return isAddedToICNet;
	}

	public boolean demandsEnergy() {
		// True while icEnergy is below the maximum minus one full input; with maximum 1000 and
		// input 32, it demands energy below 968.
		return ((ElectricEngine) this.engine).icEnergy < ((ElectricEngine) this.engine)
				.getMaxICEnergy()
				- ((ElectricEngine) this.engine).getMaxInput();
	}

	@Override
	public int injectEnergy(Direction directionFrom, int amount) {
		// The threshold grows fourfold for each upgrade, so 2 upgrades allow 16 times the base;
		// after an explosion the packet is still handled.
		if (amount > ((ElectricEngine) this.engine)
				.getExplosionInput()
				* Math.pow(4, transformerUpgrades())) {
			world.explode(null, x, y, z, (engine.explosionRange()));

		}
		// Energy from the side matching the engine orientation is returned untouched.
		if (directionFrom.toSideValue() == this.engine.orientation.ordinal()) {
			return amount;
		} else {
			return this.transduce(amount);

		}
	}

	// ----Sync----
	@Override
	public void onNetworkEvent(EntityHuman player, int event) {
		// Only an EV engine reacts: events 1 to 6 change its output by +1, -1, +10, -10, +100 or
		// -100, and other events are ignored.
		if (this.engine instanceof ElectricEngineEV) {
			switch (event) {
			case 1:
				((ElectricEngineEV) this.engine).increaseOutput(1);
				break;
			case 2:
				((ElectricEngineEV) this.engine).increaseOutput(-1);
				break;
			case 3:
				((ElectricEngineEV) this.engine).increaseOutput(10);
				break;
			case 4:
				((ElectricEngineEV) this.engine).increaseOutput(-10);
				break;
			case 5:
				((ElectricEngineEV) this.engine).increaseOutput(100);
				break;
			case 6:
				((ElectricEngineEV) this.engine).increaseOutput(-100);
				break;
			}
		}
	}

	@Override
	public void onNetworkUpdate(String field) {
		// Applies the synced value to the EV engine and updates its piston speed to match.
		if ("adjustableTickOutHolder".equals(field)
				&& this.engine instanceof ElectricEngineEV) {
			((ElectricEngineEV) engine).tickOutput = adjustableTickOutHolder;
			((ElectricEngineEV) engine).updatePistonSpeed();
		}
	}

	@Override
	public List getNetworkedFields() {
		return Arrays.asList("adjustableTickOutHolder");
	}
}
