// Stand-in for the outside event router client: the socket that a producer or consumer holds to
// the router.
package org.elvin.je4;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * One connection to the router. Messages are a tag byte and their fields: 'N' a notification, 'S'
 * a subscription id and expression; the router answers 'A' id (accepted), 'E' id text (refused)
 * and 'D' id notification (delivered to that subscription).
 */
abstract class Connection {

	final Socket socket;
	final DataOutputStream out;

	Connection(ElvinURL url) throws IOException {
		socket = new Socket(url.host, url.port);
		socket.setTcpNoDelay(true);
		out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException ex) {
			// already closed
		}
	}
}
