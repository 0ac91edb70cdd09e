// Stand-in for the Minecraft server's NBTBase: a saved value.
package net.minecraft.server;

public abstract class NBTBase {
}
