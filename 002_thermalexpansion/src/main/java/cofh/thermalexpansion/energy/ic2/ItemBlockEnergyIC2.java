/*
 * Item form of the converter block, which keeps the item's damage value as block data and names
 * each variant with an entry from nameList.
 */
package cofh.thermalexpansion.energy.ic2;

import net.minecraft.server.ItemBlock;
import net.minecraft.server.ItemStack;

public class ItemBlockEnergyIC2 extends ItemBlock {
    public ItemBlockEnergyIC2(int id) {
        super(id);
        setMaxDurability(0);
        a(true);
    }

    /**
     * Damage 1 gives the base name + ".Power Inverter (LV)". Damage outside 0 to 3 throws an index
     * error.
     */
    public String a(ItemStack stack) {
        return super.getName() + "." + nameList[stack.getData()];
    }

    /**
     * Data passes through unchanged, so the placed block gets the item's metadata.
     */
    public int filterData(int data) {
        return data;
    }

    // Indexed by the item's damage value.
    public static String[] nameList = new String[] { "Power Rectifier", "Power Inverter (LV)", "Power Inverter (MV)",
            "Power Inverter (HV)" };
}
