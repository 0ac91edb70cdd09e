/*
 * Plain block with no tile entity and no interaction, offering three data variants in the creative
 * list and keeping its data when dropped.
 */
package cofh.thermalexpansion.energy;

import java.util.ArrayList;

import net.minecraft.server.BlockContainer;
import net.minecraft.server.EntityHuman;
import net.minecraft.server.ItemStack;
import net.minecraft.server.Material;
import net.minecraft.server.TileEntity;
import net.minecraft.server.World;

public class BlockEngine extends BlockContainer {

    public BlockEngine(int i)
    {
        super(i, Material.ORE);
        c(0.5F);
        b(15F);
        a(h);
    }

    public void addCreativeItems(ArrayList list)
    {
        // The count 3 is fixed here rather than taken from a name list.
        for(int i = 0; i < 3; i++)
        {
            list.add(new ItemStack(this, 1, i));
        }

    }

    public boolean interact(World world, int i, int j, int k, EntityHuman entityplayer)
    {
        return false;
    }

    public int getDropData(int i)
    {
        return i;
    }

    public TileEntity a_()
    {
        return null;
    }

    public boolean a()
    {
        return false;
    }

    public boolean b()
    {
    	return false;
    }

}
