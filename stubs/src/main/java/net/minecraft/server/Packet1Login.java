// Stand-in for the Minecraft server's Packet1Login.
package net.minecraft.server;

public class Packet1Login extends Packet {
}
