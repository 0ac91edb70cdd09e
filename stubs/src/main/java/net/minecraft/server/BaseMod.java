// Stand-in for ModLoader's BaseMod: a mod the host loads.
package net.minecraft.server;

public abstract class BaseMod {

	public void load() {
	}

	public void modsLoaded() {
	}

	public abstract String getVersion();

	public String getPriorities() {
		return "";
	}
}
