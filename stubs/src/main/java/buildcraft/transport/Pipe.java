// Stand-in for BuildCraft's Pipe: a transport and logic held by a pipe tile.
package buildcraft.transport;

import net.minecraft.server.World;

public class Pipe {

	public final PipeTransport transport;
	public final PipeLogic logic;
	public final int itemID;
	public TileGenericPipe container;
	public World worldObj;
	public int xCoord;
	public int yCoord;
	public int zCoord;

	public Pipe(PipeTransport transport, PipeLogic logic, int itemID) {
		this.transport = transport;
		this.logic = logic;
		this.itemID = itemID;
		transport.pipe = this;
	}

	public void setTile(TileGenericPipe tile) {
		container = tile;
		worldObj = tile.world;
		xCoord = tile.x;
		yCoord = tile.y;
		zCoord = tile.z;
	}

	/**
	 * Ticks only the transport, whereas BuildCraft's pipe also ticks its logic.
	 */
	public void updateEntity() {
		transport.updateEntity();
	}
}
