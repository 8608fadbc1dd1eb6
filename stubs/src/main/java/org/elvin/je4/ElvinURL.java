// Stand-in for the outside event router client: only the members that the router measurement
// programs call.
package org.elvin.je4;

/**
 * Where the router listens, given as "host" or "host:port"; a bare host means the default port.
 */
public class ElvinURL {

	public static final int DEFAULT_PORT = 2917;
	final String host;
	final int port;

	public ElvinURL(String url) {
		int colon = url.lastIndexOf(':');
		host = colon < 0 ? url : url.substring(0, colon);
		port = colon < 0 ? DEFAULT_PORT : Integer.parseInt(url.substring(colon + 1));
	}
}
