// Stand-in for BuildCraft's energy blocks.
package net.minecraft.server;

public class BuildCraftEnergy {

	public static Block engineBlock;
	public static Block oilStill;
}
