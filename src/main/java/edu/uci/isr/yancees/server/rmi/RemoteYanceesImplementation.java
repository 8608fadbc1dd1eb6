/*
 * Runs the notification server behind RMI by turning each client call into calls on the shared
 * ArchitectureManager, whose protocol facade, event dispatcher and plug-in factories do the work.
 * A remote subscriber is first mapped by local to one cached local subscriber that forwards
 * deliveries back over RMI. subscribe locates the subscription element and builds a plug-in tree
 * for each top-level element through build. It then records the subscriber, the message text and
 * every built plug-in, and unsubscribe, shutdown, suspend and resume all walk that record. main
 * binds one instance and waits on a latch that shutdownYancees releases.
 */
package edu.uci.isr.yancees.server.rmi;

import edu.uci.isr.yancees.ArchitectureManager;
import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.GenericSubscription;
import edu.uci.isr.yancees.MessageInterface;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.SubscriptionInterface;
import edu.uci.isr.yancees.YanceesException;
import edu.uci.isr.yancees.dispatcher.DispatcherException;
import edu.uci.isr.yancees.dispatcher.EventDispatcherListenerInterface;
import edu.uci.isr.yancees.plugin.MOPluginFactoryInterface;
import edu.uci.isr.yancees.plugin.MOPluginInterface;
import edu.uci.isr.yancees.plugin.PluginFactoryException;

import java.io.File;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The notification server. A subscription message is a bare subscription element, or a subscribe
 * element holding one (its notification policy can only be push). Each element under the
 * subscription becomes a plug-in built by the factory that claims its tag; the claimed children of
 * an element become its child plug-ins.
 */
public class RemoteYanceesImplementation extends UnicastRemoteObject implements RemoteYanceesInterface {

	public static final String SUBSCRIPTION = "subscription";

	/**
	 * Shared singleton; the constructor configures it before any other method here uses its
	 * facade, dispatcher or factories.
	 */
	private ArchitectureManager architecture = ArchitectureManager.getInstance();
	/** The local subscriber that stands for each remote one. */
	private HashMap subscribers = new HashMap();
	/** Each subscription is {subscriber, message text, the list of its plug-ins}. */
	private List subscriptions = new ArrayList();
	/**
	 * Counted down once by shutdownYancees; main waits on it before it unbinds and exits.
	 */
	private CountDownLatch shutdown = new CountDownLatch(1);

	public RemoteYanceesImplementation(File configuration) throws RemoteException, YanceesException {
		super();
		architecture.configure(configuration);
	}

	/**
	 * Synchronized so two calls with the same remote cannot each create a wrapper; the cache makes
	 * every later call return the same object, which unsubscribe relies on when it compares
	 * subscribers with ==.
	 */
	private synchronized SubscriberInterface local(final RemoteSubscriberInterface remote) {
		SubscriberInterface si = (SubscriberInterface) subscribers.get(remote);
		if (si == null) {
			si = new SubscriberInterface() {
				public void notify(EventInterface evt) {
					try {
						remote.notify(evt);
					} catch (RemoteException e) {
						// A failed delivery is only printed; the plug-in that called notify
						// carries on as if it succeeded, and the wrapper stays cached.
						System.out.println("RemoteYanceesImplementation: could not notify subscriber: " + e);
					}
				}

				public void notify(EventInterface[] evtList) {
					try {
						remote.notify(evtList);
					} catch (RemoteException e) {
						System.out.println("RemoteYanceesImplementation: could not notify subscriber: " + e);
					}
				}
			};
			subscribers.put(remote, si);
		}
		return si;
	}

	public RemoteProtocolPluginInterface connectToSharedProtocol(String protocolID, RemoteSubscriberInterface subscriber) throws YanceesException {
		return remotePlugin(architecture.getProtocolFacade().connectToSharedProtocol(protocolID, local(subscriber)));
	}

	public RemoteProtocolPluginInterface connectToNewProtocol(String protocolID, RemoteSubscriberInterface subscriber) throws YanceesException {
		return remotePlugin(architecture.getProtocolFacade().connectToNewProtocol(protocolID, local(subscriber)));
	}

	private RemoteProtocolPluginInterface remotePlugin(Object plugin) throws YanceesException {
		if (!(plugin instanceof RemoteProtocolPluginInterface)) {
			throw new YanceesException("RemoteYanceesImplementation: the protocol plug-in is not a remote object");
		}
		return (RemoteProtocolPluginInterface) plugin;
	}

	public void disconnectFromProtocol(String protocolID, RemoteSubscriberInterface subscriber) throws YanceesException {
		architecture.getProtocolFacade().disconnectFromProtocol(protocolID, local(subscriber));
	}

	public void publish(EventInterface event) throws YanceesException {
		try {
			architecture.getEventDispatcher().publish(event);
		} catch (DispatcherException e) {
			throw new YanceesException("RemoteYanceesImplementation: could not publish: " + e.getMessage());
		}
	}

	/**
	 * Events go out one at a time; the first failure stops the loop, and the events before it stay
	 * published.
	 */
	public void publishBuffer(EventInterface[] events) throws YanceesException {
		for (int i = 0; i < events.length; i++) {
			publish(events[i]);
		}
	}

	public void subscribe(MessageInterface message, RemoteSubscriberInterface subscriber) throws YanceesException {
		Node dom = message.getDOM();
		// A Document node is not an element itself, so the search starts at its first child; for a
		// subscribe element wrapping a subscription, findSubscription descends into subscribe and
		// returns the inner element.
		Element subscription = dom == null ? null : findSubscription(dom.getNodeType() == Node.DOCUMENT_NODE ? dom.getFirstChild() : dom);
		if (subscription == null) {
			throw new YanceesException("RemoteYanceesImplementation: no <" + SUBSCRIPTION + "> in message " + message.getXMLTextContent());
		}
		SubscriptionInterface sub = message instanceof SubscriptionInterface ? (SubscriptionInterface) message
				: new GenericSubscription(message.getXMLTextContent());
		SubscriberInterface si = local(subscriber);
		List plugins = new ArrayList();
		try {
			for (Node n = subscription.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					// Only top-level elements must be claimed; deeper unclaimed elements are
					// skipped by build without an error.
					if (architecture.getMOPluginFactory(n.getNodeName()) == null) {
						throw new YanceesException("RemoteYanceesImplementation: no plug-in claims <" + n.getNodeName() + ">");
					}
					// A null parent marks the root of each tree; build has already set the parents
					// of everything below it.
					build(n, si, sub, plugins).setParent(null);
				}
			}
		} catch (YanceesException e) {
			// plugins holds every plug-in built so far, including whole trees of earlier elements
			// and the parent of a failing child, so all of them are terminated before the error is
			// rethrown.
			terminate(plugins);
			throw e;
		}
		// The subscription is recorded only after every tree was built, so a failed subscribe
		// leaves no record behind.
		synchronized (this) {
			// This text is what unsubscribe with a message compares against, by exact string
			// equality.
			subscriptions.add(new Object[] { si, message.getXMLTextContent(), plugins });
		}
	}

	private Element findSubscription(Node node) {
		for (; node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String name = node.getNodeName();
				if (name.equals(SUBSCRIPTION) || name.endsWith(":" + SUBSCRIPTION)) {
					return (Element) node;
				}
				// Depth-first: an element's descendants are searched before its following
				// siblings, so the first match in document order wins.
				Element inner = findSubscription(node.getFirstChild());
				if (inner != null) {
					return inner;
				}
			}
		}
		return null;
	}

	/**
	 * Builds the plug-in of node and, under it, those of its claimed children. The children are
	 * placed under it once it holds them all; the caller places the plug-in it gets.
	 */
	private MOPluginInterface build(Node node, SubscriberInterface si, SubscriptionInterface sub, List plugins)
			throws YanceesException {
		MOPluginFactoryInterface factory = architecture.getMOPluginFactory(node.getNodeName());
		MOPluginInterface plugin;
		try {
			plugin = factory.createNewInstance(si, sub, node);
		} catch (PluginFactoryException e) {
			throw new YanceesException("RemoteYanceesImplementation: could not build <" + node.getNodeName() + ">: " + e.getMessage());
		}
		// Added before its children are built, so the list holds each parent ahead of its
		// descendants.
		plugins.add(plugin);
		List children = new ArrayList();
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && architecture.getMOPluginFactory(child.getNodeName()) != null) {
				MOPluginInterface childPlugin = build(child, si, sub, plugins);
				plugin.addChild(childPlugin);
				children.add(childPlugin);
			}
		}
		for (Iterator i = children.iterator(); i.hasNext();) {
			((MOPluginInterface) i.next()).setParent(plugin);
		}
		return plugin;
	}

	private void terminate(List plugins) {
		for (Iterator i = plugins.iterator(); i.hasNext();) {
			((MOPluginInterface) i.next()).terminateSession();
		}
	}

	/**
	 * A null text makes the private unsubscribe remove every subscription of this subscriber.
	 */
	public void unsubscribe(RemoteSubscriberInterface subscriber) throws YanceesException {
		unsubscribe(local(subscriber), null);
	}

	public void unsubscribe(RemoteSubscriberInterface subscriber, MessageInterface message) throws YanceesException {
		unsubscribe(local(subscriber), message.getXMLTextContent());
	}

	/**
	 * Removes the subscriber's subscriptions with the given text, or all of them when text is null.
	 */
	private synchronized void unsubscribe(SubscriberInterface si, String text) {
		for (Iterator i = subscriptions.iterator(); i.hasNext();) {
			Object[] s = (Object[]) i.next();
			// Identity comparison works because local returns the one cached wrapper for a remote;
			// a message with the same meaning but different text does not match.
			if (s[0] == si && (text == null || text.equals(s[1]))) {
				terminate((List) s[2]);
				i.remove();
			}
		}
	}

	public synchronized void shutdownYancees() throws YanceesException {
		System.out.println("RemoteYanceesImplementation: shutting down...");
		// Every plug-in of every subscription is terminated before the dispatcher stops.
		for (Iterator i = subscriptions.iterator(); i.hasNext();) {
			terminate((List) ((Object[]) i.next())[2]);
		}
		subscriptions.clear();
		try {
			architecture.getEventDispatcher().shutdownDispatcher();
			// true forces the unexport even while remote calls are still in progress.
			UnicastRemoteObject.unexportObject(this, true);
		} catch (Exception e) {
			throw new YanceesException("RemoteYanceesImplementation: shutdown failed: " + e);
		} finally {
			// Counted down even when shutdown failed, so main never stays blocked.
			shutdown.countDown();
		}
	}

	public void suspendYancees() throws YanceesException {
		forEachListener(true);
	}

	public void resumeYancees() throws YanceesException {
		forEachListener(false);
	}

	/**
	 * Suspends or resumes the dispatcher's delivery to every plug-in that listens to it.
	 */
	private synchronized void forEachListener(boolean suspend) throws YanceesException {
		try {
			for (Iterator i = subscriptions.iterator(); i.hasNext();) {
				for (Iterator p = ((List) ((Object[]) i.next())[2]).iterator(); p.hasNext();) {
					Object plugin = p.next();
					// Plug-ins that are not dispatcher listeners are left alone; a
					// DispatcherException stops the walk with some listeners already switched.
					if (plugin instanceof EventDispatcherListenerInterface) {
						EventDispatcherListenerInterface li = (EventDispatcherListenerInterface) plugin;
						if (suspend) {
							architecture.getEventDispatcher().suspendDispatcher(li);
						} else {
							architecture.getEventDispatcher().resumeDispatcher(li);
						}
					}
				}
			}
		} catch (DispatcherException e) {
			throw new YanceesException("RemoteYanceesImplementation: " + e.getMessage());
		}
	}

	/**
	 * Starts a server: java ... RemoteYanceesImplementation configuration.xml [instanceName]. It
	 * creates the RMI registry on port 1099, or uses the one running there, binds the server under
	 * //localhost/instanceName (default Yancees) and runs until a client shuts it down.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.out.println("Usage: RemoteYanceesImplementation configuration.xml [instanceName]");
			System.exit(1);
		}
		// For example, the arguments config.xml Demo give //localhost/Demo.
		String name = "//localhost/" + (args.length > 1 ? args[1] : RMI_LOOKUP_NAME);
		try {
			// createRegistry throws a RemoteException when the port already has a registry, which
			// the catch reports and then goes on.
			LocateRegistry.createRegistry(1099);
		} catch (RemoteException e) {
			System.out.println("RemoteYanceesImplementation: using the RMI registry already running");
		}
		RemoteYanceesImplementation server = null;
		try {
			server = new RemoteYanceesImplementation(new File(args[0]));
		} catch (YanceesException e) {
			System.out.println(e.getMessage());
			System.exit(1);
		}
		Naming.rebind(name, server);
		System.out.println("RemoteYanceesImplementation: bound as " + name);
		// Blocks the main thread until shutdownYancees counts the latch down.
		server.shutdown.await();
		Naming.unbind(name);
		System.out.println("RemoteYanceesImplementation: stopped");
		System.exit(0);
	}
}
