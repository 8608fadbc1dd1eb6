// Stand-in for the outside event router client: only the members that the router measurement
// programs call.
package org.elvin.je4;

import java.io.IOException;

/**
 * Sends notifications to the router, which passes them on to every matching subscription.
 */
public class Producer extends Connection {

	public Producer(ElvinURL url) throws IOException {
		super(url);
	}

	public synchronized void notify(Notification notification) throws IOException {
		out.writeByte('N');
		notification.write(out);
		out.flush();
	}
}
