/*
 * Turns BuildCraft MJ received through a PowerProvider into IC2 energy emitted on the IC2 energy
 * net, and each subclass sets the emission cap through getMaxEnergyOutput. q_ calls init while
 * hasInit is false, registers the tile with the energy net once, then updates the provider; j
 * unregisters it. doWork sizes an MJ request from the cap and draws it through the
 * version-dependent useEnergy. It converts the MJ to IC units as MJ / numerator * denominator and
 * evens out the output with the remainingICEnergy bank. The cap also sizes the provider in init
 * and the figure returned by powerRequest.
 */
package Transformers;

import buildcraft.api.IPowerReceptor;
import buildcraft.api.PowerFramework;
import buildcraft.api.PowerProvider;

import ic2.api.Direction;
import ic2.api.EnergyNet;
import ic2.api.IEnergySource;

import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.TileEntity;

public abstract class TileBCGenerator extends TileEntity implements IEnergySource,
		IPowerReceptor {
	/**
	 * Set after the first registration attempt even when that attempt threw, so q_ calls
	 * addTileEntity only once; j unregisters only while it is true.
	 */
	public boolean isAddedToICNet = false;
	public boolean hasInit = false;
	/**
	 * Bank of IC units converted beyond the cap; doWork spends it to fill short emissions and
	 * checks it to decide whether the next MJ request rounds up.
	 */
	public int remainingICEnergy = 0;
	public int remainingMJEnergy = 0;
	
	@Override
	public void a(NBTTagCompound tag) {
		super.a(tag);
		
		// Restores the provider from tag, then init applies this tier's configuration to it again.
		PowerFramework.currentFramework.loadPowerProvider(this, tag);
		init();

	}

	@Override
	public void b(NBTTagCompound tag) {
		super.b(tag);

		PowerFramework.currentFramework.savePowerProvider(this, tag);

	}
	
	

	@Override
	public boolean emitsEnergyTo(TileEntity entity, Direction dir) {
		// Emits to every neighbour except a TileICEngine whose engine orientation, reversed,
		// matches dir's side value.
		return (!(entity instanceof TileICEngine) || ((TileICEngine) entity).engine.orientation
				.reverse().ordinal() != dir.toSideValue());
	}

	@Override
	public boolean isAddedToEnergyNet() {
		return isAddedToICNet;
	}

	public PowerProvider powerProvider = PowerFramework.currentFramework
			.createPowerProvider();

	public void setPowerProvider(PowerProvider provider) {
		powerProvider = provider;
	}

	public PowerProvider getPowerProvider() {
		return powerProvider;
	}

	// Calls useEnergy reflectively, since its signature differs between BuildCraft versions
	public int useEnergy(float minEnergy, float maxEnergy, boolean doUse) {
		// Any version string other than the two handled yields 0, so doWork then emits only banked
		// IC energy; a failed reflective call is reported and also yields 0.
		if ("3.1.5".equals(TransformersCore.BuildCraftVersion)) {
			try {
				// The Float result is truncated to int, so 12.8 becomes 12.
				return (int) ((Float) powerProvider
						.getClass()
						.getMethod(
								"useEnergy",
								new Class[] { float.class, float.class,
										boolean.class }).invoke(powerProvider,
								minEnergy, maxEnergy, doUse)).floatValue();
			} catch (Exception e) {
				TransformersCore.handleException(e);
				return 0;
			}
		} else if (TransformersCore.BC2_VERSION.equals(TransformersCore.BuildCraftVersion)) {
			try {
				// This signature takes ints, so minEnergy and maxEnergy are truncated before the
				// call.
				return (Integer) powerProvider
						.getClass()
						.getMethod(
								"useEnergy",
								new Class[] { int.class, int.class,
										boolean.class }).invoke(powerProvider,
								(int) minEnergy, (int) maxEnergy, doUse);
			} catch (Exception e) {
				TransformersCore.handleException(e);
				return 0;
			}
		} else {
			return 0;
		}
	}

	public void doWork() {
		float minEnergy = powerProvider.minActivationEnergy;
		// Example with cap 32, numerator 2, denominator 5 and an empty bank: (64 + 5 - 64 % 5) / 5
		// = 13, which rounds 12.8 up; with at least 5 banked it is 60 / 5 = 12, rounded down, and
		// any carried MJ is added on top.
		float maxEnergy = (getMaxEnergyOutput()
				* TransformersCore.numerator
				+ ((remainingICEnergy >= TransformersCore.denominator) ? 0 : TransformersCore.denominator)
				- ((getMaxEnergyOutput()
						* TransformersCore.numerator) % TransformersCore.denominator))
				/ TransformersCore.denominator
				+ remainingMJEnergy;
		// How much energy has been requested?(MJ) The part short of a numerator stays stored and
		// is asked for again, once, by the next call.
		remainingMJEnergy = useEnergy(minEnergy, maxEnergy, false)
				% TransformersCore.numerator;

		// Draws the previewed amount rounded down to a multiple of numerator and capped by
		// ElectricEngineEV.MAX_OUTPUT, also rounded down, so the draw converts to whole IC units;
		// 13 available becomes 12.
		int freq = useEnergy(minEnergy, Math.min(useEnergy(minEnergy, maxEnergy, false)
				- (useEnergy(minEnergy, maxEnergy, false)) % TransformersCore.numerator,
				(ElectricEngineEV.MAX_OUTPUT)
						- ((ElectricEngineEV.MAX_OUTPUT) % TransformersCore.numerator)),
				true);
		// Converts the drawn MJ to IC units: 12 MJ with numerator 2 and denominator 5 gives 12 / 2
		// * 5 = 30.
		freq = (freq / TransformersCore.numerator) * TransformersCore.denominator;
		// See how much you can produce(IC:MJ)

		if (freq > getMaxEnergyOutput()) {
			// With cap 32, converting 35 banks 3 and emits 32; converting 30 with 5 banked takes 2
			// from the bank and still emits 32.
			remainingICEnergy += freq - getMaxEnergyOutput(); // If usage,
																// charges
																// remaining
																// IC energy
			freq = getMaxEnergyOutput();
		} else if (freq < getMaxEnergyOutput()
				&& remainingICEnergy > 0) { // if
																// IC
																// energy
																// units
																// remain

			int amttoadd = getMaxEnergyOutput() - freq; // will
																// attempt
																// to
																// add
																// the
																// maximum
																// amount
			if (remainingICEnergy >= amttoadd) { // if it can add max
													// amount

				remainingICEnergy -= amttoadd;
				freq = getMaxEnergyOutput();
			} else if (remainingICEnergy < amttoadd) { // if it can add
																// less
																// than
																// max
				freq += remainingICEnergy; // brings energy to
															// amount
															// remaining

				remainingICEnergy = 0;
			}
		}
		try {
			// A failed emission is reported through handleException and doWork returns normally.
			EnergyNet.getForWorld(world).emitEnergyFrom(this, freq);
		} catch (RuntimeException e) {
			TransformersCore.handleException(e);
		}

	}
	
	public int powerRequest() {
		
			// The cap converted to MJ and rounded down: 32 with numerator 2 and denominator 5
			// gives (64 - 4) / 5 = 12.
			return ((getMaxEnergyOutput() * TransformersCore.numerator)-
					((getMaxEnergyOutput() * TransformersCore.numerator) % TransformersCore.denominator)) / TransformersCore.denominator;
	}

	@Override
	public void j() {
		// Unregisters only if q_ marked the tile as registered; errors are reported and super.j
		// still runs.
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
		if (!hasInit) {
			init();
		}

		if (!isAddedToICNet) {
			try {
				EnergyNet.getForWorld(world).addTileEntity(this);
			} catch (RuntimeException e) {
				TransformersCore.handleException(e);
			}

			isAddedToICNet = true;
		}
		powerProvider.update(this);

	}

	private void init() {
		
		// The last argument grows with the cap: 32 * 200 = 6400 for the smallest tier.
		powerProvider.configure(
				0,
				1,
				10000,
				TransformersCore.numerator,
				getMaxEnergyOutput() * 200);

		powerProvider.configurePowerPerdition(0, 0);
	}
}
