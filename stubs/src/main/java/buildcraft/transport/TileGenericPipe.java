// Stand-in for BuildCraft's TileGenericPipe: the tile that holds a pipe, ticks it and hands power
// to it when the pipe takes power.
package buildcraft.transport;

import buildcraft.api.IPowerReceptor;
import buildcraft.api.PowerProvider;

import net.minecraft.server.TileEntity;

public class TileGenericPipe extends TileEntity implements IPowerReceptor {

	public Pipe pipe;

	public TileGenericPipe(Pipe pipe) {
		this.pipe = pipe;
	}

	public void m() {
		super.m();
		pipe.setTile(this);
	}

	public void q_() {
		pipe.updateEntity();
		if (pipe instanceof IPowerReceptor && getPowerProvider() != null) {
			getPowerProvider().update((IPowerReceptor) pipe);
		}
	}

	public void setPowerProvider(PowerProvider provider) {
		if (pipe instanceof IPowerReceptor) {
			((IPowerReceptor) pipe).setPowerProvider(provider);
		}
	}

	public PowerProvider getPowerProvider() {
		return pipe instanceof IPowerReceptor ? ((IPowerReceptor) pipe).getPowerProvider() : null;
	}

	public void doWork() {
		if (pipe instanceof IPowerReceptor) {
			((IPowerReceptor) pipe).doWork();
		}
	}

	public int powerRequest() {
		return pipe instanceof IPowerReceptor ? ((IPowerReceptor) pipe).powerRequest() : 0;
	}
}
