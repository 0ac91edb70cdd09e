/*
 * Connects the Transformers mod to the mod loader. Each lifecycle call goes straight to the static
 * TransformersCore, and load first stores this instance there.
 */
package net.minecraft.server;

import java.io.File;

import Transformers.TransformersCore;

public class mod_Transformers extends BaseMod {

	public void load() {
		TransformersCore.instance = this;
		TransformersCore.load();
	}

	public void modsLoaded() {
		TransformersCore.modsLoaded();
	}

	public String getVersion() {
		return TransformersCore.getVersion();
	}

	public String getPriorities() {
		return TransformersCore.getPriorities();
	}

	/** The server's folder, which holds config/. */
	public static File getConfigPath() {
		// Java resolves "." against the working directory of the process.
		return new File(".");
	}
}
