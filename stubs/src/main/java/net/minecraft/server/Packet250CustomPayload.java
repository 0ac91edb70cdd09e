// Stand-in for the Minecraft server's Packet250CustomPayload: bytes on a named channel.
package net.minecraft.server;

public class Packet250CustomPayload extends Packet {

	public String tag;
	public int length;
	public byte[] data;
}
