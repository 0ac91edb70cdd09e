// Stand-in for BuildCraft's PipeTransport: how a pipe moves what it carries.
package buildcraft.transport;

public class PipeTransport {

	public Pipe pipe;

	public void updateEntity() {
	}
}
