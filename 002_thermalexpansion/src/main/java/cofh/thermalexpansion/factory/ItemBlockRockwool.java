/*
 * Item form of a sixteen-colour block: the stack's data value picks both the display name from
 * nameList and the icon, which is taken from the wool block's texture.
 */
package cofh.thermalexpansion.factory;

import net.minecraft.server.Block;
import net.minecraft.server.BlockCloth;
import net.minecraft.server.ItemBlock;
import net.minecraft.server.ItemStack;

public class ItemBlockRockwool extends ItemBlock {

	public static String[] nameList = new String[] { "White Rockwool", "Orange Rockwool", "Magenta Rockwool", "Light Blue Rockwool",
			"Yellow Rockwool", "Lime Rockwool", "Pink Rockwool", "Grey Rockwool", "Light Grey Rockwool", "Cyan Rockwool", "Purple Rockwool",
			"Blue Rockwool", "Brown Rockwool", "Green Rockwool", "Red Rockwool", "Black Rockwool" };

	public ItemBlockRockwool(int i) {

		super(i);
		setMaxDurability(0);
		a(true);
	}

	public int getIconFromDamage(int i) {

		return Block.WOOL.a(2, BlockCloth.d(i));
	}

	public String a(ItemStack itemstack) {

		// Data 0 gives the base name plus ".White Rockwool", and data 15 gives ".Black Rockwool".
		return super.getName() + "." + nameList[itemstack.getData()];
	}

	public int filterData(int i) {

		// Passes the data through unchanged, so each colour keeps its own value.
		return i;
	}

}
