/*
 * IC2 energy sink that turns incoming EU into BuildCraft energy in its own power provider. Each
 * server tick it hands that energy to neighbouring BuildCraft receptors. EU is accepted from every
 * direction while the store is below 1000. Since powerRequest is 0, BuildCraft sources are asked
 * for nothing. Registration with the IC2 net happens once, and a redstone signal stops the tick's
 * output.
 */
package cofh.thermalexpansion.energy.ic2;

import buildcraft.api.IPowerReceptor;
import buildcraft.api.Orientations;
import buildcraft.api.Position;
import buildcraft.api.PowerFramework;
import buildcraft.api.PowerProvider;

import cofh.thermalexpansion.core.TE_DefaultProps;

import ic2.api.Direction;
import ic2.api.EnergyNet;
import ic2.api.IEnergySink;

import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.TileEntity;

public class TileEnergyRectifier extends TileEnergyConverter implements IEnergySink, IPowerReceptor {

    PowerProvider powerProvider;
    static int MAX_ENERGY = 1000;

    public TileEnergyRectifier() {

        powerProvider = PowerFramework.currentFramework.createPowerProvider();
        // The store holds at most MAX_ENERGY, 1000 BuildCraft units.
        powerProvider.configure(0, 1, 200, 1, MAX_ENERGY);

    }

    @Override
    public boolean acceptsEnergyFrom(TileEntity emitter, Direction direction) {

        return true;
    }

    @Override
    public boolean demandsEnergy() {
        // Demand stops only once the store reaches exactly 1000.
        return powerProvider.energyStored < MAX_ENERGY;
    }

    @Override
    public void doWork() {

    }

    @Override
    public int getBlockTexture(int side) {

        return TE_DefaultProps.energyIC2TexID;
    }

    public String getInvName() {
        return "Power Rectifier";
    }

    @Override
    public PowerProvider getPowerProvider() {
        return powerProvider;
    }

    @Override
    public int injectEnergy(Direction directionFrom, int amount) {

        // Accept only as much EU as still fits into the BC store; the rest is returned.
        int accepted = Math.min(amount, (int) ((powerProvider.maxEnergyStored - powerProvider.energyStored) * IC / BC));

        // With 900 stored and 50 EU offered, the room is (int) (100 * 2 / 5) = 40. 40 * 5 / 2 =
        // 100 is stored and 10 is returned. The int cast means a gap below 2.5 units accepts
        // nothing.
        powerProvider.energyStored += accepted * BC / IC;

        return amount - accepted;
    }

    @Override
    public boolean isPipeConnected(Orientations with) {

        return true;
    }

    @Override
    public int powerRequest() {

        // Zero request, so no BuildCraft source is asked to fill this store.
        return 0;
    }

    @Override
    public void a(NBTTagCompound nbttagcompound) {

        super.a(nbttagcompound);
        PowerFramework.currentFramework.loadPowerProvider(this, nbttagcompound);
    }

    @Override
    public void setPowerProvider(PowerProvider provider) {
        powerProvider = provider;
    }

    @Override
    public void q_() {

        if (!world.isStatic) {

            super.q_();

            if (!isAddedToEnergyNet) {
                EnergyNet.getForWorld(world).addTileEntity(this);
                isAddedToEnergyNet = true;
            }

            if (world.isBlockIndirectlyPowered(x, y, z)) {
                isActive = false;
                return;
            }

            // The first six Orientations values are walked, and each Position is moved one block
            // forward to reach the neighbour on that side.
            for (int iSide = 0; iSide < 6; iSide++) {

                Orientations orientation = Orientations.values()[iSide];

                Position pos = new Position(x, y, z, orientation);
                pos.moveForwards(1.0D);
                TileEntity tile = world.getTileEntity((int) pos.x, (int) pos.y, (int) pos.z);

                if (tile != null && tile instanceof IPowerReceptor) {
                    PowerProvider provider = ((IPowerReceptor) tile).getPowerProvider();

                    // A neighbour is fed only when the store covers its minimum. Its minimum and
                    // request go to useEnergy, and the result goes to its receiveEnergy.
                    if (provider != null && provider.minEnergyReceived <= powerProvider.energyStored) {

                        int request = ((IPowerReceptor) tile).powerRequest();
                        provider.receiveEnergy(powerProvider.useEnergy(provider.minEnergyReceived, request, true));

                    }
                    // Set for any neighbouring receptor, whether or not energy was passed.
                    isActive = true;
                }
            }
        }
    }

    @Override
    public void b(NBTTagCompound nbttagcompound) {

        super.b(nbttagcompound);
        // Only the power provider is saved, since the rectifier has no level.
        PowerFramework.currentFramework.savePowerProvider(this, nbttagcompound);
    }
}
