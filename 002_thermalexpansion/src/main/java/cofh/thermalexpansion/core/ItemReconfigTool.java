/*
 * A wrench item that rotates listed vanilla blocks in place and reports itself able to wrench any
 * position. Its single subtype, named in nameList, is what addCreativeItems lists. The stack's
 * damage value picks both the name suffix built in a and the icon offset.
 */
package cofh.thermalexpansion.core;

import buildcraft.api.tools.IToolWrench;

import cofh.thermalexpansion.api.IToolReconfigurableSides;

import java.util.ArrayList;

import net.minecraft.server.EntityHuman;
import net.minecraft.server.ItemStack;
import net.minecraft.server.World;

public class ItemReconfigTool extends ItemRoot implements IToolWrench, IToolReconfigurableSides
{

    /**
     * Indexed by damage value in a and in addCreativeItems, so its length sets how many subtypes
     * exist; damage outside it makes a throw ArrayIndexOutOfBoundsException.
     */
    public static String[] nameList = { "Crescent Hammer" };

    public ItemReconfigTool(int id)
    {

        super(id);
    }

    public void addCreativeItems(ArrayList itemList)
    {

        for (int i = 0; i < nameList.length; i++)
        {
            itemList.add(new ItemStack(this, 1, i));
        }
    }

    @Override
    public boolean canWrench(EntityHuman entityPlayer, int x, int y, int z)
    {

        return true;
    }

    public int getIconFromDamage(int blockDamage)
    {

        // Icons are consecutive from textureId, e.g. damage 0 gives textureId itself and damage 1
        // the next index.
        return textureId + blockDamage;
    }

    @Override
    public String a(ItemStack itemStack)
    {

        return super.getName() + "." + nameList[itemStack.getData()];
    }

    public boolean isFull3D()
    {

        return true;
    }

    @Override
    public boolean onItemUseFirst(ItemStack stack, EntityHuman player, World world, int x, int y, int z, int side)
    {

        world.getTileEntity(x, y, z);
        int id = world.getTypeId(x, y, z);
        int meta = world.getData(x, y, z);
        // Utils.canRotate, indexed by block id, decides the whole outcome; on a hit the block's
        // metadata is replaced with Utils.rotateVanillaBlock's result and true is returned,
        // otherwise nothing changes and false is returned.
        if (Utils.canRotate[id])
        {
            world.setData(x, y, z, Utils.rotateVanillaBlock(id, meta));
            return true;
        }
        return false;
    }

    @Override
    public void wrenchUsed(EntityHuman entityPlayer, int x, int y, int z)
    {

    }

}
