// Stand-in for BuildCraft's PowerFramework: makes power providers and keeps them in NBT.
package buildcraft.api;

import net.minecraft.server.NBTTagCompound;

public abstract class PowerFramework {

	public static PowerFramework currentFramework;

	public abstract PowerProvider createPowerProvider();

	public void loadPowerProvider(IPowerReceptor receptor, NBTTagCompound tag) {
		PowerProvider provider = createPowerProvider();
		if (tag.hasKey("powerProvider")) {
			provider.readFromNBT(tag.getCompound("powerProvider"));
		}
		receptor.setPowerProvider(provider);
	}

	public void savePowerProvider(IPowerReceptor receptor, NBTTagCompound tag) {
		PowerProvider provider = receptor.getPowerProvider();
		if (provider != null) {
			NBTTagCompound sub = new NBTTagCompound();
			provider.writeToNBT(sub);
			tag.set("powerProvider", sub);
		}
	}
}
