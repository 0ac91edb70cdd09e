// Stand-in for BuildCraft's IPipeConnection: whether pipes may connect to a side.
package buildcraft.api;

public interface IPipeConnection {

	boolean isPipeConnected(Orientations with);
}
