/*
 * Gives each test a new World, but loads the seven mods into the static ModLoader only on the
 * first call. The static loaded flag makes later calls reuse that first load and its settings
 * file.
 */
package Transformers;

import java.io.File;
import java.nio.file.Files;

import net.minecraft.server.BaseMod;
import net.minecraft.server.ModLoader;
import net.minecraft.server.World;
import net.minecraft.server.mod_BuildCraftBuilders;
import net.minecraft.server.mod_BuildCraftCore;
import net.minecraft.server.mod_BuildCraftEnergy;
import net.minecraft.server.mod_BuildCraftFactory;
import net.minecraft.server.mod_BuildCraftTransport;
import net.minecraft.server.mod_IC2;
import net.minecraft.server.mod_Transformers;

/** Loads the mods once, as the server does, with a settings file asking for a 20:50 ratio. */
class ModTestHost {

	static boolean loaded;

	static World world() throws Exception {
		if (!loaded) {
			// The file is written before loadMods so that the Transformers load reads 20:50. The
			// path is relative to the working directory, which is the folder getConfigPath
			// reports.
			File cfg = new File("config/Transformers.cfg");
			cfg.getParentFile().mkdirs();
			Files.writeString(cfg.toPath(), "general.EU to MJ numerator=20\ngeneral.EU to MJ denominator=50\n");
			ModLoader.loadMods(mod_IC2.class, mod_BuildCraftCore.class, mod_BuildCraftBuilders.class, mod_BuildCraftEnergy.class,
					mod_BuildCraftFactory.class, mod_BuildCraftTransport.class, mod_Transformers.class);
			loaded = true;
		}
		// Tests share the loaded mods but each one gets its own World object.
		return new World("world");
	}
}
