// Stand-in for the IC2 mod: its version and the items other mods ask for by name.
package net.minecraft.server;

import ic2.api.ItemElectric;
import ic2.api.Items;

/**
 * load adds a battery and eighteen named items (ids 4001 up) unless Items.items already has
 * entries.
 */
public class mod_IC2 extends BaseMod {

	private static mod_IC2 instance;

	public mod_IC2() {
		instance = this;
	}

	public static mod_IC2 getInstance() {
		return instance;
	}

	public String getVersion() {
		return "v1.97";
	}

	public void load() {
		if (!Items.items.isEmpty()) {
			return;
		}
		Items.items.put("reBattery", new ItemStack(new ItemElectric(4000, 10000, 1, 100)));
		String[] names = { "electronicCircuit", "advancedCircuit", "advancedAlloy", "advancedMachine", "lapotronCrystal",
				"hvTransformer", "generator", "geothermalGenerator", "bronzeIngot", "refinedIronIngot", "copperIngot", "tinIngot",
				"rubberWood", "resin", "machine", "mvTransformer", "lvTransformer", "transformerUpgrade" };
		for (int i = 0; i < names.length; i++) {
			Items.items.put(names[i], new ItemStack(new Item(4001 + i)));
		}
	}
}
