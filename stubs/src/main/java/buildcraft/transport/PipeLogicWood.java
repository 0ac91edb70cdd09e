// Stand-in for BuildCraft's PipeLogicWood: the wooden pipes' connection rules.
package buildcraft.transport;

public class PipeLogicWood extends PipeLogic {
}
