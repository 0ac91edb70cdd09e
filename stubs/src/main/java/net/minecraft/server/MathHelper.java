// Stand-in for the Minecraft server's MathHelper.
package net.minecraft.server;

public class MathHelper {

	public static int floor(double value) {
		return (int) Math.floor(value);
	}
}
