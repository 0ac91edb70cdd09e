/*
 * Base for the converter tiles: holds the IC2 energy-net registration flag and the two shared
 * factors that scale BuildCraft energy by IC / BC.
 */
package cofh.thermalexpansion.energy.ic2;

import cofh.thermalexpansion.core.TileReconfigRoot;

import ic2.api.IEnergyTile;

public abstract class TileEnergyConverter extends TileReconfigRoot implements IEnergyTile {
    /**
     * With BC 5 and IC 2, 5 BuildCraft units correspond to 2 EU.
     */
    public static float BC = 5;
    public static float IC = 2;
    public boolean isAddedToEnergyNet = false;
    public boolean invalid = false;

    @Override
    public boolean isAddedToEnergyNet() {

        return isAddedToEnergyNet;
    }
}
