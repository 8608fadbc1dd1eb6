// Stand-in for the outside event service (not its code): written from the calls made to it.
package siena.comm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * The port, and the host name, at which a dispatcher takes connections from other processes.
 * Without a host name it listens on the loopback address.
 */
public class TCPPacketReceiver {

	private int port;
	private String hostName;

	public TCPPacketReceiver(int port) {
		this.port = port;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * Opens the listening socket.
	 */
	public ServerSocket open() throws IOException {
		InetAddress host = hostName == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(hostName);
		return new ServerSocket(port, 50, host);
	}
}
