// Stand-in for BuildCraft's core items and settings.
package net.minecraft.server;

import buildcraft.core.ItemWrench;

/**
 * Makes the wrench and five gear items once, with fixed ids.
 */
public class BuildCraftCore {

	public static int blockByEntityModel = 20;
	public static Item wrenchItem;
	public static Item woodenGearItem;
	public static Item stoneGearItem;
	public static Item ironGearItem;
	public static Item goldGearItem;
	public static Item diamondGearItem;

	public static void initialize() {
		if (wrenchItem == null) {
			wrenchItem = new ItemWrench(3800);
			woodenGearItem = new Item(3801);
			stoneGearItem = new Item(3802);
			ironGearItem = new Item(3803);
			goldGearItem = new Item(3804);
			diamondGearItem = new Item(3805);
		}
	}
}
