// Stand-in for BuildCraft's API: the combustion engine's fuels by liquid id.
package buildcraft.api;

import java.util.HashMap;

public class API {

	public static HashMap<Integer, IronEngineFuel> ironEngineFuel = new HashMap<Integer, IronEngineFuel>();
}
