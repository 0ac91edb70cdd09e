// Stand-in for the Minecraft server's ICrafting: a viewer of a container that is sent its values.
package net.minecraft.server;

public interface ICrafting {

	void setContainerData(Container container, int id, int value);
}
