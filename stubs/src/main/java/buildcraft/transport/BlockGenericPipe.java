// Stand-in for BuildCraft's BlockGenericPipe: the registry of pipe kinds by item id.
package buildcraft.transport;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.Item;

public class BlockGenericPipe {

	public static final Map<Integer, Class<? extends Pipe>> pipes = new HashMap<Integer, Class<? extends Pipe>>();

	public static Item registerPipe(int key, Class<? extends Pipe> pipeClass) {
		Item item = new ItemPipe(key);
		pipes.put(item.id, pipeClass);
		return item;
	}

	public static Pipe createPipe(int itemId) {
		try {
			// Throws on failure, where BuildCraft prints the error, returning null.
			return pipes.get(itemId).getConstructor(int.class).newInstance(itemId);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
