// Stand-in for the Minecraft server's Packet base class.
package net.minecraft.server;

public abstract class Packet {

	public boolean lowPriority;
}
