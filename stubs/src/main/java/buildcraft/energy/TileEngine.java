// Stand-in for BuildCraft's TileEngine: a one-slot inventory tile with an engine, a facing and a
// power provider. It initializes once, lets the engine burn each tick and passes the engine's
// energy to the power receptor it faces.
package buildcraft.energy;

import buildcraft.api.IPowerReceptor;
import buildcraft.api.Orientations;
import buildcraft.api.Position;
import buildcraft.api.PowerFramework;
import buildcraft.api.PowerProvider;

import net.minecraft.server.EntityHuman;
import net.minecraft.server.IInventory;
import net.minecraft.server.ItemStack;
import net.minecraft.server.TileEntity;

public class TileEngine extends TileEntity implements IPowerReceptor, IInventory {

	public Engine engine;
	public int orientation = Orientations.YPos.ordinal();
	private ItemStack itemInInventory;
	private PowerProvider provider = PowerFramework.currentFramework.createPowerProvider();
	private boolean init;

	public void initialize() {
	}

	public void q_() {
		if (!init) {
			initialize();
			init = true;
		}
		if (engine == null) {
			return;
		}
		// This burns fuel and passes energy on every tick. BuildCraft's engine tile runs only
		// while it has a redstone signal and explodes in the Explosion stage; neither happens
		// here.
		engine.burn();
		engine.update();
		TileEntity faced = getFacedTile(orientation);
		if (faced instanceof IPowerReceptor && ((IPowerReceptor) faced).getPowerProvider() != null) {
			PowerProvider target = ((IPowerReceptor) faced).getPowerProvider();
			int room = target.maxEnergyStored - target.energyStored;
			int extracted = engine.extractEnergy(target.minEnergyReceived, Math.min(target.maxEnergyReceived, room), true);
			if (extracted > 0) {
				target.receiveEnergy(extracted);
			}
		}
	}

	private TileEntity getFacedTile(int side) {
		Position pos = new Position(x, y, z, Orientations.values()[side]);
		pos.moveForwards(1.0);
		return world.getTileEntity((int) pos.x, (int) pos.y, (int) pos.z);
	}

	/** Turns to the next side that has a power receptor. */
	public void switchOrientation() {
		for (int i = orientation + 1; i <= orientation + 6; i++) {
			if (getFacedTile(i % 6) instanceof IPowerReceptor) {
				orientation = i % 6;
				if (engine != null) {
					engine.orientation = Orientations.values()[orientation];
				}
				world.k(x, y, z);
				return;
			}
		}
	}

	public void setPowerProvider(PowerProvider provider) {
		this.provider = provider;
	}

	public PowerProvider getPowerProvider() {
		return provider;
	}

	public void doWork() {
	}

	public int powerRequest() {
		return 0;
	}

	public int getSize() {
		return 1;
	}

	public ItemStack getItem(int i) {
		return itemInInventory;
	}

	public ItemStack splitStack(int i, int count) {
		if (itemInInventory == null) {
			return null;
		}
		ItemStack split = itemInInventory.a(count);
		if (itemInInventory.count <= 0) {
			itemInInventory = null;
		}
		return split;
	}

	public void setItem(int i, ItemStack stack) {
		itemInInventory = stack;
	}

	public String getName() {
		return "Engine";
	}

	public int getMaxStackSize() {
		return 64;
	}

	public boolean a(EntityHuman player) {
		return true;
	}

	public void f() {
	}

	public void g() {
	}
}
