// Stand-in for the outside event service (not its code): written from the calls made to it.
package siena;

/**
 * A failure of the dispatcher: a refused subscription or a lost connection.
 */
public class SienaException extends Exception {

	public SienaException(String message) {
		super(message);
	}
}
