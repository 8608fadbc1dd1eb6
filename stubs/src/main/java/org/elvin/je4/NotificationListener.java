// Stand-in for the outside event router client: only the members that the router measurement
// programs call.
package org.elvin.je4;

public interface NotificationListener {

	void notificationAction(Notification notification);
}
