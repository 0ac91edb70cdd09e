/*
 * Builds the server-side object for a GUI request. When the target position is loaded and the ID
 * is RECONFIG_TILE, it returns a ContainerReconfigTool wrapping the tile found there; otherwise it
 * returns null.
 */
package cofh.thermalexpansion.core;

import forge.IGuiHandler;

import net.minecraft.server.EntityHuman;
import net.minecraft.server.TileEntity;
import net.minecraft.server.World;

public class GuiHandler implements IGuiHandler
{

    @Override
    public Object getGuiElement(int ID, EntityHuman player, World world, int x, int y, int z)
    {

        if (!world.isLoaded(x, y, z))
        {
            return null;
        }
        TileEntity tile = world.getTileEntity(x, y, z);
        switch (ID)
        {
        case TE_DefaultProps.RECONFIG_TILE:
            // The tile here must be a TileReconfigRoot or null, or the cast throws
            // ClassCastException.
            return new ContainerReconfigTool(player.inventory, (TileReconfigRoot) tile);
        default:
            return null;
        }
    }

}
