// Stand-in for BuildCraft's factory mod: present so the mods that ask for it find it loaded.
package net.minecraft.server;

public class mod_BuildCraftFactory extends BaseMod {

	public String getVersion() {
		return mod_BuildCraftCore.version();
	}
}
