package examples.gui;

import edu.uci.isr.yancees.YanceesException;
import edu.uci.isr.yancees.client.rmi.YanceesRMIClient;

/**
 * The server connection that the publisher and subscriber programs share.
 */
public class GUIClient {

	private YanceesRMIClient yanceesClient;

	public boolean isConnected() {
		return yanceesClient != null;
	}

	/**
	 * Connects to the server bound under the default name on hostname; a failure is printed and
	 * leaves the program unconnected.
	 */
	public void connectToYancees(String hostname) {
		try {
			yanceesClient = new YanceesRMIClient(hostname, null);
		} catch (YanceesException e) {
			System.out.println(e);
		}
	}

	protected YanceesRMIClient client() throws YanceesException {
		if (yanceesClient == null) {
			throw new YanceesException(getClass().getSimpleName() + ": not connected");
		}
		return yanceesClient;
	}
}
