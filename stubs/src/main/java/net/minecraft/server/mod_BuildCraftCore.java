// Stand-in for BuildCraft's core mod: sets the power framework and makes the wrench and gears.
package net.minecraft.server;

import buildcraft.api.PowerFramework;
import buildcraft.api.PowerProvider;

public class mod_BuildCraftCore extends BaseMod {

	public static String version() {
		return "2.2.14";
	}

	public String getVersion() {
		return version();
	}

	public void load() {
		PowerFramework.currentFramework = new PowerFramework() {
			public PowerProvider createPowerProvider() {
				return new PowerProvider() {
				};
			}
		};
		BuildCraftCore.initialize();
	}
}
