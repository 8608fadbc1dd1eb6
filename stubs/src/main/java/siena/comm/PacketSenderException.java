// Stand-in for the outside event service (not its code): written from the calls made to it.
package siena.comm;

import siena.SienaException;

/**
 * A message could not be sent to the other dispatcher.
 */
public class PacketSenderException extends SienaException {

	public PacketSenderException(String message) {
		super(message);
	}
}
