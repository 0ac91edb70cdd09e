// Stand-in for the Minecraft server's Packet53BlockChange: one block shown to a client as another.
package net.minecraft.server;

public class Packet53BlockChange extends Packet {

	public int a;
	public int b;
	public int c;
	public int material;
	public int data;
}
