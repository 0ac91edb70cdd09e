/*
 * Container built for a TileReconfigRoot, whose only logic hands the player check in b straight to
 * the tile's a method.
 */
package cofh.thermalexpansion.core;

import net.minecraft.server.Container;
import net.minecraft.server.EntityHuman;
import net.minecraft.server.PlayerInventory;

public class ContainerReconfigTool extends Container
{

    private final TileReconfigRoot tile;

    public ContainerReconfigTool(PlayerInventory invPlayer, TileReconfigRoot tile)
    {

        this.tile = tile;
    }

    @Override
    public boolean b(EntityHuman entityplayer)
    {

        return tile.a(entityplayer);
    }

}
