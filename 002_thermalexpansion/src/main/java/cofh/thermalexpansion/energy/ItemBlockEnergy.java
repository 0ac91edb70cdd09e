/*
 * Item form of the energy block, naming each stack after its data.
 */
package cofh.thermalexpansion.energy;

import net.minecraft.server.ItemBlock;
import net.minecraft.server.ItemStack;

public class ItemBlockEnergy extends ItemBlock {

    /**
     * Indexed by item data, and also sets how many variants BlockEnergy lists and textures.
     */
    public static String nameList[] = { "Energy Storage Mk I",
    									"Energy Storage Mk II",
    									"Energy Storage Mk III",
    								  };

	public ItemBlockEnergy(int i) {
        super(i);
        setMaxDurability(0);
        a(true);
	}

    public String a(ItemStack itemstack)
    {
        // Appends the entry of nameList at the stack's data, so the data must be 0–2.
        return super.getName() + "." + nameList[itemstack.getData()];
    }

    /**
     * Passes the item data through unchanged.
     */
    public int filterData(int i)
    {
        return i;
    }

}
