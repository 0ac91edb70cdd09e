// Stand-in for IC2's EnergyNet: the registered energy tiles of a world; emitted energy is offered
// to the registered sinks next to the source.
package ic2.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.TileEntity;
import net.minecraft.server.World;

public class EnergyNet {

	private static final Map<World, EnergyNet> nets = new HashMap<World, EnergyNet>();
	private final World world;
	private final Set<TileEntity> tiles = new HashSet<TileEntity>();

	private EnergyNet(World world) {
		this.world = world;
	}

	public static EnergyNet getForWorld(World world) {
		EnergyNet net = nets.get(world);
		if (net == null) {
			net = new EnergyNet(world);
			nets.put(world, net);
		}
		return net;
	}

	public void addTileEntity(TileEntity tile) {
		tiles.add(tile);
	}

	public void removeTileEntity(TileEntity tile) {
		tiles.remove(tile);
	}

	/** Offers the amount to each neighbouring sink in turn; returns what none took. */
	public int emitEnergyFrom(IEnergySource source, int amount) {
		TileEntity from = (TileEntity) source;
		for (Direction dir : Direction.values()) {
			if (amount <= 0) {
				break;
			}
			int side = dir.toSideValue();
			int[] step = { 0, 0, 0 };
			step[side < 2 ? 1 : side < 4 ? 2 : 0] = (side & 1) == 0 ? -1 : 1;
			TileEntity to = world.getTileEntity(from.x + step[0], from.y + step[1], from.z + step[2]);
			if (to instanceof IEnergySink && tiles.contains(to) && source.emitsEnergyTo(to, dir)) {
				IEnergySink sink = (IEnergySink) to;
				if (sink.demandsEnergy() && sink.acceptsEnergyFrom(from, dir.getInverse())) {
					amount = sink.injectEnergy(dir.getInverse(), amount);
				}
			}
		}
		return amount;
	}
}
