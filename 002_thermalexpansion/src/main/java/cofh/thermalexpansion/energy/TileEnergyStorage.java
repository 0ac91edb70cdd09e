/*
 * Stores power in one of three tiers. storageLevel indexes MAX_TRANSFER and MAX_ENERGY and shifts
 * textures by 16 per tier. On each q_ tick, unless the position is indirectly powered, it pushes
 * energy into an IPowerReceptor one block ahead of its facing side, and isActive records whether
 * one is there. Non-facing sides cycle between two states; only state 1 accepts pipes, state 0
 * shows a fixed texture and state 1 shows a charge gauge. It holds no items. The provider and the
 * level are saved to and loaded from NBT with the parent's data.
 */
package cofh.thermalexpansion.energy;

import buildcraft.api.IPowerReceptor;
import buildcraft.api.Orientations;
import buildcraft.api.Position;
import buildcraft.api.PowerFramework;
import buildcraft.api.PowerProvider;

import cofh.thermalexpansion.core.TE_DefaultProps;
import cofh.thermalexpansion.core.TileReconfigInventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.EntityHuman;
import net.minecraft.server.ItemStack;
import net.minecraft.server.NBTTagCompound;
import net.minecraft.server.TileEntity;
import net.minecraft.server.mod_ThermalExpansionEnergy;

import org.bukkit.craftbukkit.entity.CraftHumanEntity;
import org.bukkit.entity.HumanEntity;

public abstract class TileEnergyStorage extends TileReconfigInventory implements IPowerReceptor {

    /**
     * incrSide and decrSide wrap sideConfig modulo this, so each side has states 0 and 1.
     */
    static byte NUM_SIDES = 2;
    /**
     * Indexed by storageLevel. For example, tier 1 sends up to 150 per tick and scales against
     * 500000.
     */
    static int MAX_TRANSFER[] = { 50, 150, 500 };
    static int MAX_ENERGY[] = { 50000, 500000, 5000000 };

    byte storageLevel;

    PowerProvider powerProvider;

public List<HumanEntity> transaction = new ArrayList<HumanEntity>(); 

public void onOpen(CraftHumanEntity who) { 
    transaction.add(who); 
} 

public void onClose(CraftHumanEntity who) { 
    transaction.remove(who); 
} 

public List<HumanEntity> getViewers() { 
    return transaction; 
} 

public void setMaxStackSize(int size) 
{
	
}

/**
 * Shared empty array; getContents returns it because there are no slots.
 */
public static final ItemStack[] NO_ITEMS = new ItemStack[0];

public ItemStack[] getContents() { 
    return NO_ITEMS; 
} 

    /**
     * level must be 0–2 to index the tier arrays. The provider comes from
     * PowerFramework.currentFramework, which must be set before any tile is built.
     */
    public TileEnergyStorage(int level) {
        storageLevel = (byte) level;
        powerProvider = PowerFramework.currentFramework.createPowerProvider();
        powerProvider.configure(0, 1, MAX_TRANSFER[level], 1, MAX_ENERGY[level]);
    }

    @Override
    public boolean decrSide(int side) {

        if (side == facing) {
            return false;
        } else {
            // Adding NUM_SIDES - 1 and then taking the remainder steps back one state without
            // going negative: 0 becomes 1 and 1 becomes 0.
            sideConfig[side] += (NUM_SIDES - 1);
            sideConfig[side] %= NUM_SIDES;
            world.k(x, y, z);
            return true;
        }
    }

    @Override
    public void doWork() {

    }

    @Override
    public int getBlockTexture(int side) {

        // The facing side gets offset 6, state 0 gets offset 5, and state 1 gets a 0–4 charge
        // offset. For example, tier 1 holding 250000 shows offset 2 + 16.
        return side == facing ? TE_DefaultProps.energyStorageTexID + 6 + storageLevel * 16 : sideConfig[side] == 0 ? TE_DefaultProps.energyStorageTexID + 5 + storageLevel * 16 : TE_DefaultProps.energyStorageTexID + getEnergyScaled(4) + storageLevel * 16;
    }

    public int getEnergyScaled(int scale) {

        // Integer division against the tier's MAX_ENERGY. For example, 250000 of 500000 at scale
        // 15 gives 7.
        return powerProvider.energyStored * scale / MAX_ENERGY[storageLevel];
    }

    @Override
    public int getLightValue() {

        // Light follows the charge only while isActive.
        return isActive ? getEnergyScaled(15) : 0;
    }

    @Override
    public int getNumSides() {

        return NUM_SIDES;
    }

    @Override
    public PowerProvider getPowerProvider() {

        return powerProvider;
    }

    @Override
    public int getSizeFullInventory() {

        return 0;
    }

    @Override
    public int getSize() {

        return 0;
    }

    @Override
    public boolean incrSide(int side) {

        if (side == facing) {
            return false;
        } else {
            sideConfig[side]++;
            sideConfig[side] %= NUM_SIDES;
            world.k(x, y, z);
            return true;
        }
    }

    @Override
    public boolean isPipeConnected(Orientations with) {

        return sideConfig[with.ordinal()] > 0;
    }

    @Override
    public boolean openGui(EntityHuman player) {

        player.openGui(mod_ThermalExpansionEnergy.instance, EnergyProps.ENERGY_STORAGE, world, x, y, z);
        return true;
    }

    @Override
    public int powerRequest() {

        // The smaller of the per-receive cap and the room left, so a full store asks for 0.
        return Math.min(powerProvider.maxEnergyReceived, powerProvider.maxEnergyStored - powerProvider.energyStored);
    }

    @Override
    public void a(NBTTagCompound tag) {

        super.a(tag);
        PowerFramework.currentFramework.loadPowerProvider(this, tag);
        // The level comes from the "Level" byte, after the parent data and provider are loaded.
        storageLevel = tag.getByte("Level");
    }

    @Override
    public boolean rotateBlock() {

        // Steps through all six facings, 0 to 5, and wraps back to 0.
        facing++;
        facing = (byte) (facing % 6);
        world.k(x, y, z);
        return true;
    }

    @Override
    public void setFacing(int value) {

        facing = (byte) value;
    }

    @Override
    public void setPowerProvider(PowerProvider provider) {

        powerProvider = provider;
        powerProvider.configurePowerPerdition(0, 1000);
    }

    @Override
    public void q_() {

        super.q_();

        // When indirectly powered the tile sends nothing and is inactive.
        if (world.isBlockIndirectlyPowered(x, y, z)) {
            isActive = false;
        } else {
            // facing is used as an Orientations ordinal; moving one block forward gives the
            // neighbour in front.
            Orientations orient = Orientations.values()[facing];
            Position pos = new Position(x, y, z, orient);
            pos.moveForwards(1.0);
            TileEntity tile = world.getTileEntity((int) pos.x, (int) pos.y, (int) pos.z);

            if (tile != null && tile instanceof IPowerReceptor) {
                PowerProvider provider = ((IPowerReceptor) tile).getPowerProvider();

                if (provider != null) {
                    // Sends only when stored energy meets the receiver's minimum. The amount is
                    // capped by both the receiver's maximum and the tier's rate, so tier 0 feeding
                    // a receiver with maximum 100 sends up to 50.
                    if (provider.minEnergyReceived <= powerProvider.energyStored) {
                        int amount = Math.min(provider.maxEnergyReceived, MAX_TRANSFER[storageLevel]);
                        provider.receiveEnergy(powerProvider.useEnergy(provider.minEnergyReceived, amount, true));
                    }
                }
                // Active whenever a receptor is in front, even if it has no provider or nothing
                // was sent.
                isActive = true;
            } else {
                isActive = false;
            }
        }
    }

    @Override
    public void b(NBTTagCompound tag) {

        super.b(tag);
        PowerFramework.currentFramework.savePowerProvider(this, tag);
        tag.setByte("Level", storageLevel);
    }
}
