package Transformers;

import net.minecraft.server.ItemBlock;
import net.minecraft.server.ItemStack;

public class ItemPneumaticGenerator extends ItemBlock
{
    public ItemPneumaticGenerator(int i)
    {
        super(i);
        // Durability 0 leaves the damage value free to carry the generator tier.
        this.setMaxDurability(0);
        a(true);
    }

    @Override
    public int filterData(int i)
    {
    	// Metadata passes through unchanged, so the placed block keeps the tier.
    	return i;
    }

    @Override
    public String a(ItemStack itemstack) //use this to do the above alterations based on different damage values of item
    {
        // Values 0-3 must match BlockPneumaticGenerator's creative items; any other value returns
        // null.
        if (itemstack.getData() == 0)
        	return "PGeneratorLV"; //corresponds with Transformers.BlockPneumaticGenerator:
        				   //To add new damage values you have to first describe them here, then
        				   //go to BlockPneumaticGenerator and add the block into the itemList ArrayList
        				   //Also, remember to do this with the Block IDs and TileEntity IDs if
        				   //you right or change them
        else if (itemstack.getData() == 1)
        	return "PGeneratorMV";
        else if (itemstack.getData() == 2)
        	return "PGeneratorHV";
        else if (itemstack.getData() == 3)
        	return "PGeneratorEV";
        else
        	return null;
    }
}
