// Stand-in for the outside event router: a small router on loopback that the stand-in client
// classes connect to.
package org.elvin.je4;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accepts producers and consumers (see Connection for the messages) and delivers each notification
 * to every subscription it meets. Two subscription forms are understood, both testing one
 * attribute for a string: "(name == 'Marcel')" and "equals(name, 'Marcel')".
 *
 * Usage: java org.elvin.je4.Router [port]
 */
public class Router implements Runnable {

	private static final Pattern FORMS = Pattern.compile(
			"\\(\\s*(\\w+)\\s*==\\s*'([^']*)'\\s*\\)|equals\\(\\s*(\\w+)\\s*,\\s*'([^']*)'\\s*\\)");
	private final ServerSocket server;
	private final List clients = new CopyOnWriteArrayList();

	public Router(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void run() {
		try {
			while (true) {
				Client client = new Client(server.accept());
				clients.add(client);
				new Thread(client, "router client").start();
			}
		} catch (IOException ex) {
			// the router is closed
		}
	}

	public void close() throws IOException {
		server.close();
		for (Iterator i = clients.iterator(); i.hasNext();) {
			((Client) i.next()).socket.close();
		}
	}

	public static void main(String argv[]) throws IOException {
		Router router = new Router(argv.length > 0 ? Integer.parseInt(argv[0]) : ElvinURL.DEFAULT_PORT);
		System.out.println("Router listening on " + router.server.getLocalSocketAddress());
		router.run();
	}

	private void publish(Notification notification) {
		for (Iterator i = clients.iterator(); i.hasNext();) {
			((Client) i.next()).deliver(notification);
		}
	}

	/** One connected producer or consumer, with the subscriptions it registered: id -> {attribute, value}. */
	private class Client implements Runnable {

		final Socket socket;
		final DataOutputStream out;
		final Map filters = new ConcurrentHashMap();

		Client(Socket socket) throws IOException {
			this.socket = socket;
			socket.setTcpNoDelay(true);
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				for (int tag; (tag = in.read()) >= 0;) {
					if (tag == 'S') {
						subscribe(in.readInt(), in.readUTF());
					} else {
						publish(Notification.read(in));
					}
				}
			} catch (IOException ex) {
				// the client has gone
			}
			clients.remove(this);
			try {
				socket.close();
			} catch (IOException ex) {
				// already closed
			}
		}

		void subscribe(int id, String expression) throws IOException {
			Matcher form = FORMS.matcher(expression.trim());
			synchronized (out) {
				if (form.matches()) {
					int g = form.group(1) != null ? 1 : 3;
					filters.put(Integer.valueOf(id), new String[] {form.group(g), form.group(g + 1)});
					out.writeByte('A');
					out.writeInt(id);
				} else {
					out.writeByte('E');
					out.writeInt(id);
					out.writeUTF("Unsupported subscription: " + expression);
				}
				out.flush();
			}
		}

		void deliver(Notification notification) {
			for (Iterator i = filters.entrySet().iterator(); i.hasNext();) {
				Map.Entry filter = (Map.Entry) i.next();
				String[] test = (String[]) filter.getValue();
				if (test[1].equals(notification.attributes.get(test[0]))) {
					try {
						synchronized (out) {
							out.writeByte('D');
							out.writeInt(((Integer) filter.getKey()).intValue());
							notification.write(out);
							out.flush();
						}
					} catch (IOException ex) {
						// this client has gone; its own reader removes it
					}
				}
			}
		}
	}
}
