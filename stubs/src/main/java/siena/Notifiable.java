// Stand-in for the outside event service (not its code): written from the calls made to it.
package siena;

/**
 * Receives the notifications that match its subscriptions.
 */
public interface Notifiable {

	public void notify(Notification n) throws SienaException;

	public void notify(Notification[] s) throws SienaException;
}
