// Stand-in for the Minecraft server's EntityPlayer: a connected player whose packets go to its handler.
package net.minecraft.server;

public class EntityPlayer extends EntityHuman implements ICrafting {

	/** The last value sent for each progress id of the open container. */
	public final java.util.Map<Integer, Integer> containerData = new java.util.HashMap<Integer, Integer>();

	public NetServerHandler netServerHandler;

	public EntityPlayer(World world, String name) {
		super(world, name);
		netServerHandler = new NetServerHandler(this);
	}

	public void setContainerData(Container container, int id, int value) {
		containerData.put(id, value);
	}
}
