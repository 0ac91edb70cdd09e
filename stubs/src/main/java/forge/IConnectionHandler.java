// Stand-in for Forge's IConnectionHandler: told when a client connects.
package forge;

import net.minecraft.server.NetworkManager;
import net.minecraft.server.Packet1Login;

public interface IConnectionHandler {

	void onConnect(NetworkManager network);

	void onLogin(NetworkManager network, Packet1Login login);

	void onDisconnect(NetworkManager network, String message, Object[] args);
}
