/*
 * Wooden power pipe that keeps energy in its own PowerProvider and, on each update, passes part of
 * it into each connected power pipe. Differences between BuildCraft versions are bridged by
 * reflection, with TransformersCore.BuildCraftVersion choosing float or int signatures. A
 * reflection failure goes to handleException and leaves a zero, null or false result.
 * prepareTextureFor sets nextTexture, which both texture getters return.
 */
package Transformers;

import buildcraft.api.IPowerReceptor;
import buildcraft.api.Orientations;
import buildcraft.api.Position;
import buildcraft.api.PowerFramework;
import buildcraft.api.PowerProvider;
import buildcraft.core.Utils;
import buildcraft.transport.Pipe;
import buildcraft.transport.PipeLogicWood;
import buildcraft.transport.PipeTransportPower;
import buildcraft.transport.TileGenericPipe;

import net.minecraft.server.IBlockAccess;
import net.minecraft.server.TileEntity;

public class PipePowerWoodHV extends Pipe implements IPowerReceptor {

	// The texture id for the tile cutout.
	private int baseTexture = 118;
	// Texture id for the plain texture.
	private int plainTexture = 31;
	// Next texture id that will be set.
	private int nextTexture = baseTexture;
	
	private PowerProvider powerProvider;

	public PipePowerWoodHV(int itemID) {
		super(new PipeTransportPower(), new PipeLogicWood(), itemID);

		powerProvider = PowerFramework.currentFramework.createPowerProvider();
		// If energyStored reaches the last argument, updateEntity requests exactly MAX_OUTPUT:
		// with 512, 40 * 508 = 20320, and 20320 / 40 + 4 = 512.
		powerProvider.configure(50, 1, ElectricEngineEV.MAX_OUTPUT*3, 1, 40 * (ElectricEngineEV.MAX_OUTPUT-4));
		powerProvider.configurePowerPerdition(1, 100);
	}

	// Gets the block texture for this kind of object.
	public int getBlockTexture() {
		return nextTexture;
	}

	public int getMainBlockTexture() {
		return nextTexture;
	}

	public void updateEntity() {
		super.updateEntity();

		//Pushes stored energy into connected power pipes,
		//keeping the power transferred per update above 4 once enough is stored.
		for (int i = 0; i < 6; ++i) {
			if (isPipeConnected(Orientations.values()[i])) {
				TileEntity tile = getConnectedTile(Orientations.values()[i]);

				// Only pipe tiles are fed.
				if ((Object) tile instanceof TileGenericPipe) {
					PipeTransportPower transport = (PipeTransportPower) ((TileGenericPipe) (Object) tile).pipe.transport;
				
					float request = 0;
					float energyStored = 0;
					// energyStored is a Float under 3.1.5 and an Integer under the BC2 version;
					// under any other version it stays 0 and the request falls to 1.
					if ("3.1.5".equals(TransformersCore.BuildCraftVersion))
						try { energyStored = (Float) powerProvider.getClass().getField("energyStored").get(powerProvider); }
						catch (Exception e) { TransformersCore.handleException(e); }
					else if (TransformersCore.BC2_VERSION.equals(TransformersCore.BuildCraftVersion))
						try { energyStored = (Integer) powerProvider.getClass().getField("energyStored").get(powerProvider); }
						catch (Exception e) { TransformersCore.handleException(e); }
					// Example: 400 stored asks for 400 / 40 + 4 = 14, 30 stored asks for 3, and 10
					// or less asks for 1.
					if (energyStored > 40)
						request = Math.min(1000, energyStored / 40 + 4); //We want to transport at least 4 kJ/4tick.
					else if (energyStored > 10)
						request = Math.min(1000, energyStored / 10);
					else
						request = 1;

					// What useEnergy returns, not the request, is sent on. The int form truncates
					// the request, so 14.5 becomes 14.
					float energyUsed = 0;
					if ("3.1.5".equals(TransformersCore.BuildCraftVersion))
						try { energyUsed = (Float) powerProvider.getClass().getMethod("useEnergy", float.class, float.class, boolean.class).invoke(powerProvider, 1f, request, true); }
						catch (Exception e) { TransformersCore.handleException(e); }
					else if (TransformersCore.BC2_VERSION.equals(TransformersCore.BuildCraftVersion))
						try { energyUsed = (Integer) powerProvider.getClass().getMethod("useEnergy", int.class, int.class, boolean.class).invoke(powerProvider, 1, (int)request, true); }
						catch (Exception e) { TransformersCore.handleException(e); }
					// Only this Position's orientation is used; its reverse is the neighbour's
					// side that faces this pipe.
					Position displace = new Position(xCoord, yCoord, zCoord, Orientations.values()[i]);
					displace.moveForwards(1.0F);
					transport.receiveEnergy(displace.orientation.reverse(), energyUsed);
					((PipeTransportPower) this.transport).displayPower[i] += energyUsed;
				}
			}
		}
	}

	/**
	 * Under 3.1.5 the neighbour comes from the container's getTile; under the BC2 version from the
	 * world one block along orient. Any other version gives null.
	 */
	private TileEntity getConnectedTile(Orientations orient) {
		if ("3.1.5".equals(TransformersCore.BuildCraftVersion)) {
			try { return (TileEntity) container.getClass().getMethod("getTile", Orientations.class).invoke(container, orient); }
			catch (Exception e) { TransformersCore.handleException(e); return null; }
		} else if (TransformersCore.BC2_VERSION.equals(TransformersCore.BuildCraftVersion)) {
			Position p = new Position(xCoord, yCoord, zCoord, orient);
			p.moveForwards(1.0D);
			return worldObj.getTileEntity((int) p.x, (int) p.y, (int) p.z);
		} else
			return null;
	}
	
	/**
	 * Both branches call Utils.checkPipesConnections through the signature of their version: two
	 * tile entities under 3.1.5, the world and both sets of coordinates under BC2.
	 */
	private boolean isPipeConnected(Orientations orient) {
		if ("3.1.5".equals(TransformersCore.BuildCraftVersion)) {
			try {
				TileEntity tile = (TileEntity) container.getClass().getMethod("getTile", Orientations.class).invoke(container, orient);
				return (Boolean) Utils.class.getMethod("checkPipesConnections", net.minecraft.src.TileEntity.class, net.minecraft.src.TileEntity.class).invoke(null, container, tile);
			} catch (Exception e) {
				TransformersCore.handleException(e);
				return false;
			}
		} else if (TransformersCore.BC2_VERSION.equals(TransformersCore.BuildCraftVersion)) {
			Position p = new Position(xCoord, yCoord, zCoord, orient);
			p.moveForwards(1.0D);
			try {
				return (Boolean) Utils.class.getMethod("checkPipesConnections", IBlockAccess.class, int.class, int.class, int.class, int.class, int.class, int.class).invoke(null, worldObj, xCoord, yCoord, zCoord, (int) p.x, (int) p.y, (int) p.z);
			} catch (Exception e) {
				TransformersCore.handleException(e);
				return false;
			}
		} else
			return false;
	}
	/*
	 * Provide power to that part of the pipe.
	 */
	@Override
	public void setPowerProvider(PowerProvider provider) {
		this.powerProvider = provider;
	}

	@Override
	public PowerProvider getPowerProvider() {
		return powerProvider;
	}

	@Override
	public void doWork() {
	}

	/*
	 * Picks the texture for the given side: plain on the side the metadata
	 * points to, the cutout elsewhere.
	 */
	public void prepareTextureFor(Orientations connection) {
		// A real side shows the plain texture only when the block metadata equals its ordinal;
		// metadata 2 makes side 2 plain.
		if (connection == Orientations.Unknown) {
			nextTexture = baseTexture;
		} else {
			int meta = worldObj.getData(xCoord, yCoord, zCoord);
			if (meta == connection.ordinal()) {
				// Place for a custom texture when the pipe is connected.
				nextTexture = plainTexture;
			} else {
				// Place for a maybe custom texture when the pipe is not
				// connected.
				nextTexture = baseTexture;
			}
		}
	}

	public int powerRequest()
	{
		return getPowerProvider().maxEnergyReceived;
	}
}
