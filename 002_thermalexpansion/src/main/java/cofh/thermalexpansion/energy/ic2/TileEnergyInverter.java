/*
 * Abstract BuildCraft receiver and IC2 source whose level 0, 1 or 2 picks packet size and storage.
 * On every server tick it registers once with the IC2 net and goes idle under redstone. Otherwise,
 * it emits one packet whenever the scaled store covers it. The level is saved and restored under
 * the NBT key "Level" next to the power provider's own data.
 */
package cofh.thermalexpansion.energy.ic2;

import buildcraft.api.IPowerReceptor;
import buildcraft.api.Orientations;
import buildcraft.api.PowerFramework;
import buildcraft.api.PowerProvider;

import cofh.thermalexpansion.core.TE_DefaultProps;

import ic2.api.Direction;
import ic2.api.EnergyNet;
import ic2.api.IEnergySource;

import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.TileEntity;

/**
 * Converts BuildCraft energy into IC2 packets; BC energy is scaled by IC / BC.
 */

public abstract class TileEnergyInverter extends TileEnergyConverter implements IEnergySource, IPowerReceptor {
    PowerProvider powerProvider;
    /**
     * Packet size in EU, indexed by level: 0 LV, 1 MV, 2 HV.
     */
    static int[] PACKET_SIZE = new int[] { 30, 120, 480 };
    /**
     * Storage cap in BuildCraft units, indexed by level.
     */
    static int[] MAX_ENERGY = new int[] { 240, 960, 3840 };
    byte inverterLevel;

    public TileEnergyInverter(int level) {
        inverterLevel = (byte) level;

        powerProvider = PowerFramework.currentFramework.createPowerProvider();
        // For LV the arguments are 0, 30, 240, 30 and 240.
        powerProvider.configure(0, PACKET_SIZE[level], 8 * PACKET_SIZE[level], PACKET_SIZE[level], MAX_ENERGY[level]);
    }

    @Override
    public void doWork() {}

    @Override
    public boolean emitsEnergyTo(TileEntity receiver, Direction direction) {

        return true;
    }

    @Override
    public int getBlockTexture(int i) {

        return TE_DefaultProps.energyIC2TexID + inverterLevel + 1;
    }

    @Override
    public int getMaxEnergyOutput() {

        // Reports the store cap in EU. LV gives (int) (240 * 2 / 5) = 96.
        return (int) (MAX_ENERGY[inverterLevel] * IC / BC);
    }

    @Override
    public PowerProvider
            getPowerProvider() {

        return powerProvider;
    }

    @Override
    public boolean
            isPipeConnected(Orientations with) {

        return true;
    }

    @Override
    public int powerRequest() {

        // For an empty LV store this is min(240, 240) = 240. With 200 stored it is min(240, 40) =
        // 40.
        return Math.min(powerProvider.maxEnergyReceived, powerProvider.maxEnergyStored - powerProvider.energyStored);
    }

    @Override
    public void
            a(NBTTagCompound nbttagcompound) {

        super.a(nbttagcompound);
        PowerFramework.currentFramework.loadPowerProvider(this, nbttagcompound);
        // The level read from NBT replaces the one the constructor was given.
        inverterLevel = nbttagcompound.getByte("Level");
    }

    @Override
    public void setPowerProvider(PowerProvider provider) {
        powerProvider = provider;
    }

    @Override
    public void
            q_() {

        // Tick logic, registration included, runs only when world.isStatic is false.
        if (!world.isStatic) {

            super.q_();

            // Registration with the IC2 net happens on the first server tick and is not repeated.
            if (!isAddedToEnergyNet) {
                EnergyNet.getForWorld(world).addTileEntity(this);
                isAddedToEnergyNet = true;
            }

            // A redstone signal stops output for this tick.
            if (world.isBlockIndirectlyPowered(x, y, z)) {
                isActive = false;
                return;
            }

            // For LV, a packet is sent once energyStored * 2 / 5 reaches 30.
            if (PACKET_SIZE[inverterLevel] <= powerProvider.energyStored * IC / BC) {

                // If we have a packet packed up, pshew it out.
                int unsent = EnergyNet.getForWorld(world).emitEnergyFrom(this, PACKET_SIZE[inverterLevel]);

                // unsent is the part of the packet the net did not take; only the delivered part is
                // taken from the store.
                float sent = (float) (PACKET_SIZE[inverterLevel] - unsent) * BC / IC;

                // An LV packet needs 30 * 5 / 2 = 75 stored. If the net leaves 10 unsent, sent =
                // 20 * 5 / 2 = 50 is removed.
                powerProvider.energyStored -= sent;
            }
            // Set whenever the block is unpowered, even if no packet was sent this tick.
            isActive = true;
        }
    }

    @Override
    public void
            b(NBTTagCompound nbttagcompound) {

        super.b(nbttagcompound);
        PowerFramework.currentFramework.savePowerProvider(this, nbttagcompound);
        // Saves the level so the NBT load path can restore it.
        nbttagcompound.setByte("Level", inverterLevel);
    }
}
