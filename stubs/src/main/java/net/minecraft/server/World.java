// Stand-in for the Minecraft server's World: blocks, metadata and tile entities by position, players,
// redstone power set by the host, and a tick that updates every tile entity.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class World implements IBlockAccess {

	public final String name;
	public boolean isStatic;
	public Random random = new Random(1);
	public List players = new ArrayList();
	public List<Entity> entities = new ArrayList<Entity>();
	/** Positions marked for an update through k(x, y, z). */
	public final Set<List<Integer>> marked = new HashSet<List<Integer>>();
	private final Map<List<Integer>, int[]> blocks = new HashMap<List<Integer>, int[]>();
	private final Map<List<Integer>, TileEntity> tiles = new HashMap<List<Integer>, TileEntity>();
	private final Set<List<Integer>> powered = new HashSet<List<Integer>>();
	private long time;

	public World(String name) {
		this.name = name;
	}

	private static List<Integer> pos(int x, int y, int z) {
		return java.util.Arrays.asList(x, y, z);
	}

	public int getTypeId(int x, int y, int z) {
		int[] b = blocks.get(pos(x, y, z));
		return b == null ? 0 : b[0];
	}

	public int getData(int x, int y, int z) {
		int[] b = blocks.get(pos(x, y, z));
		return b == null ? 0 : b[1];
	}

	public boolean setData(int x, int y, int z, int data) {
		int[] b = blocks.get(pos(x, y, z));
		if (b == null) {
			return false;
		}
		b[1] = data;
		return true;
	}

	/** Places a block; a BlockContainer gets its tile entity from getBlockEntity(meta). */
	public boolean setTypeIdAndData(int x, int y, int z, int id, int data) {
		int old = getTypeId(x, y, z);
		if (old != 0 && Block.byId[old] != null) {
			Block.byId[old].remove(this, x, y, z);
		}
		if (id == 0) {
			blocks.remove(pos(x, y, z));
			removeTileEntity(x, y, z);
			return true;
		}
		blocks.put(pos(x, y, z), new int[] { id, data });
		if (Block.byId[id] != null) {
			Block.byId[id].onPlace(this, x, y, z);
		}
		return true;
	}

	public boolean setTypeId(int x, int y, int z, int id) {
		return setTypeIdAndData(x, y, z, id, 0);
	}

	public Material getMaterial(int x, int y, int z) {
		int id = getTypeId(x, y, z);
		return id == 0 || Block.byId[id] == null ? Material.AIR : Block.byId[id].material;
	}

	public TileEntity getTileEntity(int x, int y, int z) {
		return tiles.get(pos(x, y, z));
	}

	public void setTileEntity(int x, int y, int z, TileEntity tile) {
		removeTileEntity(x, y, z);
		tile.world = this;
		tile.x = x;
		tile.y = y;
		tile.z = z;
		tiles.put(pos(x, y, z), tile);
		tile.m();
	}

	public void removeTileEntity(int x, int y, int z) {
		TileEntity tile = tiles.remove(pos(x, y, z));
		if (tile != null) {
			tile.j();
		}
	}

	public boolean isLoaded(int x, int y, int z) {
		return y >= 0 && y < 128;
	}

	/** Marks a block for an update to the clients. */
	public void k(int x, int y, int z) {
		marked.add(pos(x, y, z));
	}

	public void setPowered(int x, int y, int z, boolean on) {
		if (on) {
			powered.add(pos(x, y, z));
		} else {
			powered.remove(pos(x, y, z));
		}
	}

	public boolean isBlockIndirectlyPowered(int x, int y, int z) {
		return powered.contains(pos(x, y, z));
	}

	public long getTime() {
		return time;
	}

	/** One server tick: the clock moves on and every tile entity updates. */
	public void tick() {
		time++;
		for (TileEntity tile : new ArrayList<TileEntity>(tiles.values())) {
			if (tiles.get(pos(tile.x, tile.y, tile.z)) == tile) {
				tile.q_();
			}
		}
	}

	/** Removes every block within the radius. */
	public void explode(Entity cause, double x, double y, double z, float radius) {
		int r = (int) Math.ceil(radius);
		for (int i = -r; i <= r; i++) {
			for (int j = -r; j <= r; j++) {
				for (int k = -r; k <= r; k++) {
					if (i * i + j * j + k * k <= radius * radius) {
						setTypeId((int) Math.floor(x) + i, (int) Math.floor(y) + j, (int) Math.floor(z) + k, 0);
					}
				}
			}
		}
	}

	/** Walks the ray from start to end; gives the first solid block and the face it entered. */
	public MovingObjectPosition a(Vec3D start, Vec3D end) {
		int steps = 200;
		int lastX = MathHelper.floor(start.a), lastY = MathHelper.floor(start.b), lastZ = MathHelper.floor(start.c);
		for (int i = 1; i <= steps; i++) {
			double t = (double) i / steps;
			int x = MathHelper.floor(start.a + (end.a - start.a) * t);
			int y = MathHelper.floor(start.b + (end.b - start.b) * t);
			int z = MathHelper.floor(start.c + (end.c - start.c) * t);
			if (x == lastX && y == lastY && z == lastZ) {
				continue;
			}
			if (getTypeId(x, y, z) != 0) {
				int face = y < lastY ? 1 : y > lastY ? 0 : z < lastZ ? 3 : z > lastZ ? 2 : x < lastX ? 5 : 4;
				return new MovingObjectPosition(x, y, z, face);
			}
			lastX = x;
			lastY = y;
			lastZ = z;
		}
		return null;
	}

	public boolean addEntity(Entity entity) {
		entity.world = this;
		entities.add(entity);
		return true;
	}
}
