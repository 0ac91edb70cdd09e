// Stand-in for IC2's INetworkDataProvider: the fields a tile syncs.
package ic2.api;

import java.util.List;

public interface INetworkDataProvider {

	List getNetworkedFields();
}
