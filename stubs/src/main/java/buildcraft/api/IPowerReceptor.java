// Stand-in for BuildCraft's IPowerReceptor: something that takes MJ through its power provider.
package buildcraft.api;

public interface IPowerReceptor {

	void setPowerProvider(PowerProvider provider);

	PowerProvider getPowerProvider();

	void doWork();

	int powerRequest();
}
