/*
 * Item form of a multi-variant machine block: the stack's data value picks the display name from
 * nameList and decides whether placement is passed on to the base class.
 */
package cofh.thermalexpansion.factory;

import net.minecraft.server.EntityHuman;
import net.minecraft.server.ItemBlock;
import net.minecraft.server.ItemStack;
import net.minecraft.server.World;

public class ItemBlockFactory extends ItemBlock {

	public static String[] nameList = new String[] { "Powered Furnace", "Pulverizer", "Sawmill", "Induction Smelter",
			"Glacial Precipitator", "Magma Crucible", "Igneous Extruder", "Aqueous Accumulator", "", "", "", "", "", "",
			"", "", "Machine Chassis" };
            
    public ItemBlockFactory(int i)
    {
        super(i);
        setMaxDurability(0);
        a(true);
    }
	    
    public String a(ItemStack itemstack)
    {
        // Data 1 yields the base name plus ".Pulverizer", and data 16 yields ".Machine Chassis".
        return super.getName() + "." + nameList[itemstack.getData()];
    }

    public int filterData(int i) {
    	
        return i;
    }
    
    @Override
    public boolean interactWith(ItemStack itemstack, EntityHuman entityplayer, World world, int i, int j, int k, int l)
    {
    	// Do not do stuff if not in range.
		if (filterData(itemstack.getData()) < 16) {
	        super.interactWith(itemstack, entityplayer, world, i, j, k, l);
		}
    	// Returns false whether or not the base placement ran; data 16 and above never reach it.
    	return false;
    }
    
}
