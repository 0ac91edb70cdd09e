// Stand-in for BuildCraft's transport mod: makes the wooden power pipe item.
package net.minecraft.server;

import buildcraft.transport.ItemPipe;

public class mod_BuildCraftTransport extends BaseMod {

	public String getVersion() {
		return mod_BuildCraftCore.version();
	}

	public void load() {
		if (BuildCraftTransport.pipePowerWood == null) {
			BuildCraftTransport.pipePowerWood = new ItemPipe(3900);
		}
	}
}
