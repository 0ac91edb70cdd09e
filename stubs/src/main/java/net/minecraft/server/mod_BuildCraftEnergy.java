// Stand-in for BuildCraft's energy mod: makes the engine and oil blocks.
package net.minecraft.server;

public class mod_BuildCraftEnergy extends BaseMod {

	public String getVersion() {
		return mod_BuildCraftCore.version();
	}

	public void load() {
		if (BuildCraftEnergy.engineBlock == null) {
			BuildCraftEnergy.engineBlock = new Block(161, Material.ORE);
			BuildCraftEnergy.oilStill = new Block(163, Material.WATER);
		}
	}
}
