// Stand-in for the outside event router client: only the members that the router measurement
// programs call.
package org.elvin.je4;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A subscription expression, evaluated by the router, and the listeners of its notifications.
 */
public class Subscription {

	final String expression;
	private final List listeners = new CopyOnWriteArrayList();

	public Subscription(String expression) {
		this.expression = expression;
	}

	public void addNotificationListener(NotificationListener listener) {
		listeners.add(listener);
	}

	void deliver(Notification notification) {
		for (Iterator i = listeners.iterator(); i.hasNext();) {
			((NotificationListener) i.next()).notificationAction(notification);
		}
	}
}
