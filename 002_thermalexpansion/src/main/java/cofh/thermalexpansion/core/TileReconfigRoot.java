/*
 * Base tile entity for machines whose six sides each carry a configuration value, with one side
 * marked as facing. Players change sides through incrSide, decrSide and the rotate methods, each
 * of which sets needsUpdate. The next q_ call broadcasts a packet of the full state to nearby
 * players and clears the flag, and handleSideConfigPacket applies such a packet. The same state is
 * saved to and loaded from NBT under named keys.
 */
package cofh.thermalexpansion.core;

import buildcraft.api.IPipeConnection;
import buildcraft.api.Orientations;

import cofh.thermalexpansion.api.IReconfigurableFacing;
import cofh.thermalexpansion.api.IReconfigurableSides;
import cofh.thermalexpansion.core.network.PacketReconfigTileRoot;

import java.util.Random;

import net.minecraft.server.EntityHuman;
import net.minecraft.server.IBlockAccess;
import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.Packet;
import net.minecraft.server.TileEntity;
import net.minecraft.server.mod_ThermalExpansionCore;

public abstract class TileReconfigRoot extends TileEntity implements IPipeConnection, IReconfigurableFacing, IReconfigurableSides {

	public static Random thermalRand = new Random();

	public boolean isActive;
	public boolean needsUpdate;
	public byte facing;
	/**
	 * Per-side configuration indexed 0 to 5, read by isPipeConnected and hasSide. incrSide and
	 * decrSide keep a changed side within 0 to getNumSides()-1.
	 */
	public byte sideConfig[] = { 1, 1, 1, 1, 1, 1 };

	@Override
	public boolean decrSide(int side) {

		// The facing side cannot be reconfigured; false tells the caller nothing changed.
		if (side == facing) {
			return false;
		}
		// Adding getNumSides()-1 before the modulo steps back one without going negative: with 3
		// sides, 0 becomes 2 and 2 becomes 1.
		sideConfig[side] += getNumSides() - 1;
		sideConfig[side] %= getNumSides();
		needsUpdate = true;
		TE_Proxy.sendToServer(getBaseConfigPacket());
		return true;
	}

	public Packet getBaseConfigPacket() {

		PacketReconfigTileRoot myPacket = new PacketReconfigTileRoot();
		myPacket.posX = x;
		myPacket.posY = y;
		myPacket.posZ = z;

		for (int i = 0; i < 6; i++) {
			myPacket.sideData[i] = sideConfig[i];
		}
		myPacket.facingData = facing;
		myPacket.activeData = isActive;
		myPacket.updateData = needsUpdate;

		return myPacket.getPacket();
	}

	public int getBlockTexture(int side) {

		return 0;
	}

	public int getCapacity() {

		return 0;
	}

	public Packet d() {

		return getBaseConfigPacket();
	}

	public int getLightValue() {

		return 0;
	}

	@Override
	public int getNumSides() {

		return 1;
	}

	/**
	 * Copies the packet's sides, facing and flags over local state, mirroring getBaseConfigPacket.
	 */
	public void handleSideConfigPacket(PacketReconfigTileRoot myPacket) {

		for (int i = 0; i < 6; i++) {
			sideConfig[i] = myPacket.sideData[i];
		}
		facing = myPacket.facingData;
		isActive = myPacket.activeData;
		needsUpdate = myPacket.updateData;

		world.k(x, y, z);
	}

	/**
	 * True if any side holds the given configuration value.
	 */
	public boolean hasSide(int side) {

		for (int i = 0; i < 6; i++) {
			if (sideConfig[i] == side) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean incrSide(int side) {

		if (side == facing) {
			return false;
		}
		// Wraps forward: with 3 sides, 2 becomes 0.
		sideConfig[side]++;
		sideConfig[side] %= getNumSides();
		needsUpdate = true;
		TE_Proxy.sendToServer(getBaseConfigPacket());
		return true;
	}

	public boolean isPipeConnected(Orientations with) {

		// A side connects only if it is not the facing side and its config is above zero.
		return facing != with.ordinal() && sideConfig[with.ordinal()] > 0;
	}

	@Override
	public boolean isPipeConnected(IBlockAccess access, int blockX, int blockY, int blockZ, int side, int fromSide, int pipeIndex) {

		return true;
	}

	public boolean a(EntityHuman entityplayer) {

		// Usable only while the world still holds this same tile object at its position.
		return world.getTileEntity(x, y, z) == this;
	}

	public boolean openConfigGui(EntityHuman player) {

		player.openGui(mod_ThermalExpansionCore.instance, TE_DefaultProps.RECONFIG_TILE, world, x, y, z);
		return true;
	}

	public boolean openGui(EntityHuman player) {

		return false;
	}

	public void randomDisplayTick() {

	}

	@Override
	public void a(NBTTagCompound nbttagcompound) {

		super.a(nbttagcompound);
		sideConfig[0] = nbttagcompound.getByte("Bottom");
		sideConfig[1] = nbttagcompound.getByte("Top");
		sideConfig[2] = nbttagcompound.getByte("East");
		sideConfig[3] = nbttagcompound.getByte("West");
		sideConfig[4] = nbttagcompound.getByte("North");
		sideConfig[5] = nbttagcompound.getByte("South");

		isActive = nbttagcompound.getBoolean("Active");
		needsUpdate = nbttagcompound.getBoolean("Update");
		facing = nbttagcompound.getByte("Facing");
	}

	@Override
	public boolean rotateBlock() {

		return rotateClockwise();
	}

	@Override
	public boolean rotateClockwise() {

		if (isActive) {
			return false;
		}
		// Refused while active. Cycles the four horizontal side configs at indexes 2 to 5 and
		// turns facing through the SIDE_LEFT table.
		byte temp = sideConfig[4];
		sideConfig[4] = sideConfig[3];
		sideConfig[3] = sideConfig[5];
		sideConfig[5] = sideConfig[2];
		sideConfig[2] = temp;
		facing = (byte) Utils.SIDE_LEFT[facing];
		needsUpdate = true;

		TE_Proxy.sendToServer(getBaseConfigPacket());
		return true;
	}

	@Override
	public boolean rotateCounterClockwise() {

		if (isActive) {
			return false;
		}
		// The inverse cycle of rotateClockwise, using SIDE_RIGHT for the facing.
		byte temp = sideConfig[5];
		sideConfig[5] = sideConfig[3];
		sideConfig[3] = sideConfig[4];
		sideConfig[4] = sideConfig[2];
		sideConfig[2] = temp;
		facing = (byte) Utils.SIDE_RIGHT[facing];
		needsUpdate = true;

		TE_Proxy.sendToServer(getBaseConfigPacket());
		return true;
	}

	@Override
	public boolean rotateThreeAxis() {

		return false;
	}

	public void setFacing(int side) {

		facing = (byte) side;
		// Zeroing the new facing side's config keeps it unconnected.
		sideConfig[side] = 0;
	}

	public void q_() {

		// Broadcasts only when something changed, to players within NETWORK_UPDATE_RANGE. The flag
		// is cleared on every call, so each change is sent once.
		if (needsUpdate && TE_Proxy.isServerSide()) {
			TE_Proxy.sendToPlayers(getBaseConfigPacket(), world, x, y, z, TE_DefaultProps.NETWORK_UPDATE_RANGE, mod_ThermalExpansionCore.instance);
		}
		world.k(x, y, z);
		needsUpdate = false;
	}

	@Override
	public void b(NBTTagCompound nbttagcompound) {

		super.b(nbttagcompound);
		// Key order follows the sideConfig indexes: 0 Bottom, 1 Top, 2 East, 3 West, 4 North, 5
		// South. The a method reads the same keys back.
		nbttagcompound.setByte("Bottom", sideConfig[0]);
		nbttagcompound.setByte("Top", sideConfig[1]);
		nbttagcompound.setByte("East", sideConfig[2]);
		nbttagcompound.setByte("West", sideConfig[3]);
		nbttagcompound.setByte("North", sideConfig[4]);
		nbttagcompound.setByte("South", sideConfig[5]);

		nbttagcompound.setBoolean("Active", isActive);
		nbttagcompound.setBoolean("Update", needsUpdate);
		nbttagcompound.setByte("Facing", facing);
	}

}
