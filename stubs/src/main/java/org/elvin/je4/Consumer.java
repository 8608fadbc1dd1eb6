// Stand-in for the outside event router client: only the members that the router measurement
// programs call.
package org.elvin.je4;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Registers subscriptions at the router and hands each delivered notification to the listeners
 * of its subscription, on a reader thread of its own.
 */
public class Consumer extends Connection implements Runnable {

	private final DataInputStream in;
	private final Map subscriptions = new ConcurrentHashMap();
	private final BlockingQueue replies = new LinkedBlockingQueue();
	private int lastId = 0;

	public Consumer(ElvinURL url) throws IOException {
		super(url);
		in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		Thread reader = new Thread(this, "consumer reader");
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * Returns once the router has accepted the subscription; a refusal is thrown.
	 */
	public synchronized void addSubscription(Subscription subscription) throws IOException {
		int id = ++lastId;
		subscriptions.put(Integer.valueOf(id), subscription);
		out.writeByte('S');
		out.writeInt(id);
		out.writeUTF(subscription.expression);
		out.flush();
		String refusal;
		try {
			refusal = (String) replies.take();
		} catch (InterruptedException ex) {
			throw new IOException(ex);
		}
		if (!refusal.isEmpty()) {
			subscriptions.remove(Integer.valueOf(id));
			throw new IOException(refusal);
		}
	}

	public void run() {
		try {
			for (int tag; (tag = in.read()) >= 0;) {
				int id = in.readInt();
				if (tag == 'D') {
					Notification notification = Notification.read(in);
					Subscription subscription = (Subscription) subscriptions.get(Integer.valueOf(id));
					if (subscription != null) {
						subscription.deliver(notification);
					}
				} else {
					replies.add(tag == 'A' ? "" : in.readUTF());
				}
			}
		} catch (IOException ex) {
			// the connection is closed
		}
		replies.add("connection to the router closed");
	}
}
