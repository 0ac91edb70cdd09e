// Stand-in for Forge's NetworkMod: a mod with a network side.
package forge;

import net.minecraft.server.BaseMod;

public abstract class NetworkMod extends BaseMod {

	public boolean clientSideRequired() {
		return false;
	}

	public boolean serverSideRequired() {
		return false;
	}
}
