// Stand-in for the outside event service (not its code): written from the calls made to it.
package siena;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

import siena.comm.InvalidSenderException;
import siena.comm.PacketSenderException;
import siena.comm.TCPPacketReceiver;

/**
 * A content-based event dispatcher. On its own it matches each published notification against
 * the filters subscribed in this process and calls each matching Notifiable once, synchronously,
 * in publish order; a suspended Notifiable gets nothing until it is resumed.
 * <p>
 * With setReceiver it also serves other processes: run() takes their connections, and each
 * connection's requests are carried out here in order, the connection's subscribers being
 * reached through it. With setMaster it is a client of such a dispatcher: its subscriptions and
 * publications are sent there (each call waits for the master's reply) and the notifications come
 * back, delivered in order on one thread. The transport is a socket carrying serialized objects.
 */
public class HierarchicalDispatcher implements Runnable {

	/**
	 * One subscription: a filter and the Notifiable that it calls.
	 */
	private static class Subscription {

		private Filter filter;
		private Notifiable notifiable;

		Subscription(Filter filter, Notifiable notifiable) {
			this.filter = filter;
			this.notifiable = notifiable;
		}
	}

	private List subscriptions = new CopyOnWriteArrayList();
	private Set suspended = Collections.synchronizedSet(new HashSet());

	private ServerSocket serverSocket;
	private List clients = new CopyOnWriteArrayList();

	// Client side: the master's connection, the replies it sent, and the local subscribers by id.
	private Socket masterSocket;
	private ObjectOutputStream master;
	private BlockingQueue replies = new LinkedBlockingQueue();
	private List remote = new CopyOnWriteArrayList();
	private ExecutorService delivery = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			return daemon(new Thread(r));
		}
	});

	public void setReceiver(TCPPacketReceiver receiver) throws IOException {
		serverSocket = receiver.open();
	}

	/**
	 * Takes connections from other processes until shutdown; each is served on its own thread.
	 */
	public void run() {
		try {
			while (serverSocket != null) {
				final Socket socket = serverSocket.accept();
				clients.add(socket);
				daemon(new Thread() {
					public void run() {
						serve(socket);
					}
				}).start();
			}
		} catch (IOException ex) {
			// closed by shutdown
		}
	}

	/**
	 * Connects to the dispatcher at "tcp:host:port".
	 */
	public void setMaster(String address) throws InvalidSenderException, IOException, PacketSenderException {
		if (address == null || !address.matches("tcp:[^:]+:\\d{1,5}")) {
			throw new InvalidSenderException("not a tcp:host:port address: " + address);
		}
		String[] parts = address.split(":");
		Socket socket;
		try {
			socket = new Socket(parts[1], Integer.parseInt(parts[2]));
		} catch (IOException ex) {
			throw new PacketSenderException("cannot reach " + address + ": " + ex);
		}
		ObjectOutputStream out = stream(socket);
		final ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
		masterSocket = socket;
		master = out;
		daemon(new Thread() {
			public void run() {
				readMaster(in);
			}
		}).start();
	}

	public void publish(Notification e) throws SienaException {
		apply("publish", null, e);
	}

	public void subscribe(Pattern p, Notifiable n) throws SienaException {
		apply("subscribe", n, filterOf(p));
	}

	/**
	 * Drops one subscription of n to a filter equal to the pattern's. A failure is printed.
	 */
	public void unsubscribe(Pattern p, Notifiable n) {
		try {
			apply("unsubscribe", n, filterOf(p));
		} catch (SienaException ex) {
			System.err.println("HierarchicalDispatcher: " + ex.getMessage());
		}
	}

	/**
	 * Drops every subscription of n.
	 */
	public void unsubscribe(Notifiable n) throws SienaException {
		apply("unsubscribe", n, null);
	}

	public void suspend(Notifiable n) throws SienaException {
		apply("suspend", n, null);
	}

	public void resume(Notifiable n) throws SienaException {
		apply("resume", n, null);
	}

	/**
	 * Drops all subscriptions made through this dispatcher.
	 */
	public void clearSubscriptions() {
		subscriptions.clear();
		suspended.clear();
		for (Iterator i = remote.iterator(); i.hasNext();) {
			try {
				apply("unsubscribe", (Notifiable) i.next(), null);
			} catch (SienaException ex) {
				System.err.println("HierarchicalDispatcher: " + ex.getMessage());
			}
		}
	}

	/**
	 * Closes the connections: to the master, and from other processes.
	 */
	public void shutdown() {
		close(serverSocket);
		close(masterSocket);
		for (Iterator i = clients.iterator(); i.hasNext();) {
			close((Socket) i.next());
		}
		delivery.shutdown();
	}

	private static Filter filterOf(Pattern p) throws SienaException {
		if (p == null || p.filters.length != 1) {
			throw new SienaException("only patterns of one filter are taken");
		}
		return p.filters[0];
	}

	/**
	 * Carries out one request here, or at the master when there is one.
	 */
	private void apply(String op, Notifiable n, Object arg) throws SienaException {
		if (master != null) {
			request(op, n, arg);
			return;
		}
		if (op.equals("publish")) {
			Set targets = new LinkedHashSet();
			for (Iterator i = subscriptions.iterator(); i.hasNext();) {
				Subscription s = (Subscription) i.next();
				if (!suspended.contains(s.notifiable) && s.filter.matches((Notification) arg)) {
					targets.add(s.notifiable);
				}
			}
			for (Iterator i = targets.iterator(); i.hasNext();) {
				deliver((Notifiable) i.next(), (Notification) arg);
			}
		} else if (op.equals("subscribe")) {
			subscriptions.add(new Subscription((Filter) arg, n));
		} else if (op.equals("unsubscribe")) {
			for (Iterator i = subscriptions.iterator(); i.hasNext();) {
				Subscription s = (Subscription) i.next();
				if (s.notifiable.equals(n) && (arg == null || s.filter.equals(arg))) {
					subscriptions.remove(s);
					if (arg != null) {
						break;
					}
				}
			}
		} else if (op.equals("suspend")) {
			suspended.add(n);
		} else if (op.equals("resume")) {
			suspended.remove(n);
		}
	}

	private static void deliver(Notifiable n, Notification e) {
		try {
			n.notify(e);
		} catch (SienaException ex) {
			System.err.println("HierarchicalDispatcher: " + ex.getMessage());
		}
	}

	/**
	 * Sends a request to the master and waits for its reply; a subscriber is sent as its index.
	 */
	private synchronized void request(String op, Notifiable n, Object arg) throws SienaException {
		if (n != null && !remote.contains(n)) {
			remote.add(n);
		}
		Object reply;
		try {
			write(master, new Object[] { op, Integer.valueOf(remote.indexOf(n)), arg });
			reply = replies.take();
		} catch (IOException ex) {
			throw new PacketSenderException("cannot send to the master: " + ex);
		} catch (InterruptedException ex) {
			throw new SienaException("interrupted while waiting for the master");
		}
		if (reply instanceof SienaException) {
			throw (SienaException) reply;
		}
	}

	/**
	 * Reads what the master sends: notifications, as {index, notification}, and replies.
	 */
	private void readMaster(ObjectInputStream in) {
		try {
			while (true) {
				Object o = in.readObject();
				if (o instanceof Object[]) {
					final Object[] m = (Object[]) o;
					final Notifiable n = (Notifiable) remote.get(((Integer) m[0]).intValue());
					delivery.execute(new Runnable() {
						public void run() {
							deliver(n, (Notification) m[1]);
						}
					});
				} else {
					replies.add(o);
				}
			}
		} catch (Exception ex) {
			replies.add(new PacketSenderException("connection to the master closed: " + ex));
		}
	}

	/**
	 * Carries out the requests of one connection; its subscribers are reached through it.
	 */
	private void serve(Socket socket) {
		List proxies = new ArrayList();
		try {
			ObjectOutputStream out = stream(socket);
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			while (true) {
				Object[] r = (Object[]) in.readObject();
				int id = ((Integer) r[1]).intValue();
				while (proxies.size() <= id) {
					proxies.add(new Proxy(out, proxies.size()));
				}
				Object reply = "ok";
				try {
					apply((String) r[0], id < 0 ? null : (Notifiable) proxies.get(id), r[2]);
				} catch (SienaException ex) {
					reply = ex;
				}
				write(out, reply);
			}
		} catch (Exception ex) {
			// the other process closed the connection: its subscriptions go with it
		}
		clients.remove(socket);
		for (Iterator i = proxies.iterator(); i.hasNext();) {
			try {
				apply("unsubscribe", (Notifiable) i.next(), null);
			} catch (SienaException ex) {
				System.err.println("HierarchicalDispatcher: " + ex.getMessage());
			}
		}
	}

	/**
	 * A subscriber of another process, reached through its connection.
	 */
	private static class Proxy implements Notifiable {

		private ObjectOutputStream out;
		private int id;

		Proxy(ObjectOutputStream out, int id) {
			this.out = out;
			this.id = id;
		}

		public void notify(Notification n) throws SienaException {
			try {
				write(out, new Object[] { Integer.valueOf(id), n });
			} catch (IOException ex) {
				throw new PacketSenderException("cannot notify: " + ex);
			}
		}

		public void notify(Notification[] s) throws SienaException {
			for (int i = 0; i < s.length; i++) {
				notify(s[i]);
			}
		}
	}

	private static void write(ObjectOutputStream out, Object o) throws IOException {
		synchronized (out) {
			out.writeObject(o);
			out.reset();
			out.flush();
		}
	}

	/**
	 * The object stream to a socket, sending each message whole and without delay.
	 */
	private static ObjectOutputStream stream(Socket socket) throws IOException {
		socket.setTcpNoDelay(true);
		ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		out.flush();
		return out;
	}

	private static Thread daemon(Thread t) {
		t.setDaemon(true);
		return t;
	}

	private static void close(Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (IOException ex) {
			// already closed
		}
	}
}
