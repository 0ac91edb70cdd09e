// Stand-in for the Minecraft server's PlayerAbilities.
package net.minecraft.server;

public class PlayerAbilities {

	public boolean canInstantlyBuild;
}
