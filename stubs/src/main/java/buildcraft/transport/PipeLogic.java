// Stand-in for BuildCraft's PipeLogic: the connection rules of a pipe.
package buildcraft.transport;

public class PipeLogic {
}
