package Transformers;

import net.minecraft.server.ItemBlock;
import net.minecraft.server.ItemStack;

//The stuff below is used for block data, setting properties of an item
//So you could either use these methods to have other blocks base
//textures/colors/whatever off the damage data or give items special properties.
public class ItemElectricEngine extends ItemBlock
{
    public ItemElectricEngine(int i)
    {
        super(i);
        // Durability 0 leaves the damage value free to carry the engine tier.
        this.setMaxDurability(0);
        a(true);
    }

    public int filterData(int i)
    {
    	// Metadata passes through unchanged, so the placed block gets the item's tier 0-3.
    	return i;
    }

    public String a(ItemStack itemstack) //use this to do the above alterations based on different damage values of item
    {
        // Values 0-3 must match the four creative items in BlockElectricEngine; any other value
        // returns null.
        if (itemstack.getData() == 0)
        	return "LVEngine"; //corresponds with Transformers.BlockElectricEngine:
        				   //To add new damage values you have to first describe them here, then
        				   //go to BlockElectricEngine and add the block into the itemList ArrayList
        				   //Also, remember to do this with the Block IDs and TileEntity IDs if
        				   //you right or change them
        else if (itemstack.getData() == 1)
        	return "MVEngine";
        else if (itemstack.getData() == 2)
        	return "HVEngine";
        else if (itemstack.getData() == 3)
        	return "EVEngine";
        else
        	return null;
    }

}
