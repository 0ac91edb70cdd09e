// Stand-in for BuildCraft's builders mod: present so the mods that ask for it find it loaded.
package net.minecraft.server;

public class mod_BuildCraftBuilders extends BaseMod {

	public String getVersion() {
		return mod_BuildCraftCore.version();
	}
}
