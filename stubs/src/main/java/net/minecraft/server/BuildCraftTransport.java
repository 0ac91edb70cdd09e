// Stand-in for BuildCraft's transport items.
package net.minecraft.server;

public class BuildCraftTransport {

	public static Item pipePowerWood;
}
