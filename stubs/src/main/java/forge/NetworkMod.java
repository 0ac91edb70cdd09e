// Stand-in for Forge's NetworkMod: a mod with a network side.
package forge;

import net.minecraft.server.BaseMod;

public abstract class NetworkMod extends BaseMod {
}
