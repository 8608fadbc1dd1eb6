// Stand-in for the outside event service (not its code): written from the calls made to it.
package siena.comm;

import siena.SienaException;

/**
 * An address that names no dispatcher, such as one not of the form "tcp:host:port".
 */
public class InvalidSenderException extends SienaException {

	public InvalidSenderException(String message) {
		super(message);
	}
}
