// Stand-in for BuildCraft's SafeTimeTracker: remembers the world time of the last mark.
package buildcraft.api;

import net.minecraft.server.World;

public class SafeTimeTracker {

	private long lastMark = Long.MIN_VALUE;

	public void markTime(World world) {
		lastMark = world.getTime();
	}

	/** Marks and answers true when at least delay ticks passed since the last mark. */
	public boolean markTimeIfDelay(World world, long delay) {
		long now = world.getTime();
		if (lastMark == Long.MIN_VALUE || now - lastMark >= delay) {
			lastMark = now;
			return true;
		}
		return false;
	}
}
