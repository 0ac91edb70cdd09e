// Stand-in for Forge's ForgePacket: a packet with an id and its own data.
package forge.packets;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class ForgePacket {

	public abstract int getID();

	public abstract void writeData(DataOutputStream data) throws IOException;

	public abstract void readData(DataInputStream data) throws IOException;
}
