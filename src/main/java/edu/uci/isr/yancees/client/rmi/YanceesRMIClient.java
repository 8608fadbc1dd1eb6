/*
 * Forwards each YanceesInterface call to a RemoteYanceesInterface looked up in the RMI registry at
 * construction, and turns every RemoteException into a YanceesException. SubscriberInterface is
 * neither Remote nor Serializable, so each local subscriber is wrapped in an exported
 * RemoteSubscriber and the server calls back through it. The wrapper map hands out the same
 * wrapper for every later call with that subscriber. This lets the server see one callback object
 * across connect, subscribe, unsubscribe and disconnect.
 */
package edu.uci.isr.yancees.client.rmi;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.MessageInterface;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.YanceesException;
import edu.uci.isr.yancees.YanceesInterface;
import edu.uci.isr.yancees.plugin.ProtocolPluginInterface;
import edu.uci.isr.yancees.server.rmi.RemoteSubscriberInterface;
import edu.uci.isr.yancees.server.rmi.RemoteYanceesInterface;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;

/**
 * Client of a server bound in the RMI registry of host under name (the default name when null or
 * empty). Each local subscriber is exported once as the remote callback the server delivers to.
 */
public class YanceesRMIClient implements YanceesInterface {

	private RemoteYanceesInterface server;
	/**
	 * Keyed by the local subscriber through its equals and hashCode; nothing here removes an
	 * entry, so a wrapper stays referenced for the client's lifetime.
	 */
	private HashMap remoteSubscribers = new HashMap();

	public YanceesRMIClient(String host, String name) throws YanceesException {
		// With host "localhost" and a null name, the lookup URL is "//localhost/" plus
		// RMI_LOOKUP_NAME.
		if (name == null || name.length() == 0) {
			name = RemoteYanceesInterface.RMI_LOOKUP_NAME;
		}
		try {
			// Any lookup failure, such as a malformed URL, an unreachable registry or an unbound
			// name, becomes one YanceesException naming the URL and cause.
			server = (RemoteYanceesInterface) Naming.lookup("//" + host + "/" + name);
		} catch (Exception e) {
			throw new YanceesException("YanceesRMIClient: could not reach //" + host + "/" + name + ": " + e);
		}
	}

	/**
	 * Synchronized so two threads passing the same new subscriber cannot create two wrappers,
	 * which the server would treat as different callbacks. Building a wrapper exports it and may
	 * throw RemoteException; each public method catches that in its own handler.
	 */
	private synchronized RemoteSubscriberInterface remote(SubscriberInterface si) throws RemoteException {
		RemoteSubscriberInterface r = (RemoteSubscriberInterface) remoteSubscribers.get(si);
		if (r == null) {
			r = new RemoteSubscriber(si);
			remoteSubscribers.put(si, r);
		}
		return r;
	}

	private static YanceesException failure(RemoteException e) {
		return new YanceesException("YanceesRMIClient: " + e);
	}

	public ProtocolPluginInterface connectToSharedProtocol(String protocolID, SubscriberInterface subscriber) throws YanceesException {
		try {
			// remote(subscriber) runs first, so a failure to export the wrapper is reported like a
			// failed remote call.
			return server.connectToSharedProtocol(protocolID, remote(subscriber));
		} catch (RemoteException e) {
			throw failure(e);
		}
	}

	public ProtocolPluginInterface connectToNewProtocol(String protocolID, SubscriberInterface subscriber) throws YanceesException {
		try {
			return server.connectToNewProtocol(protocolID, remote(subscriber));
		} catch (RemoteException e) {
			throw failure(e);
		}
	}

	public void disconnectFromProtocol(String protocolID, SubscriberInterface subscriber) throws YanceesException {
		try {
			// Passes the wrapper that connect used; a subscriber never seen before gets a new
			// wrapper just for this call.
			server.disconnectFromProtocol(protocolID, remote(subscriber));
		} catch (RemoteException e) {
			throw failure(e);
		}
	}

	public void publish(EventInterface event) throws YanceesException {
		try {
			// Events are sent as they are; no wrapper is involved.
			server.publish(event);
		} catch (RemoteException e) {
			throw failure(e);
		}
	}

	public void publishBuffer(EventInterface[] events) throws YanceesException {
		try {
			server.publishBuffer(events);
		} catch (RemoteException e) {
			throw failure(e);
		}
	}

	public void subscribe(MessageInterface message, SubscriberInterface subscriber) throws YanceesException {
		try {
			server.subscribe(message, remote(subscriber));
		} catch (RemoteException e) {
			throw failure(e);
		}
	}

	public void unsubscribe(SubscriberInterface subscriber) throws YanceesException {
		try {
			server.unsubscribe(remote(subscriber));
		} catch (RemoteException e) {
			throw failure(e);
		}
	}

	public void unsubscribe(SubscriberInterface subscriber, MessageInterface message) throws YanceesException {
		try {
			server.unsubscribe(remote(subscriber), message);
		} catch (RemoteException e) {
			throw failure(e);
		}
	}

	public void shutdownYancees() throws YanceesException {
		try {
			server.shutdownYancees();
		} catch (RemoteException e) {
			throw failure(e);
		}
	}

	public void suspendYancees() throws YanceesException {
		try {
			server.suspendYancees();
		} catch (RemoteException e) {
			throw failure(e);
		}
	}

	public void resumeYancees() throws YanceesException {
		try {
			server.resumeYancees();
		} catch (RemoteException e) {
			throw failure(e);
		}
	}

	/**
	 * The exported callback of one local subscriber.
	 */
	private static class RemoteSubscriber extends UnicastRemoteObject implements RemoteSubscriberInterface {

		private SubscriberInterface subscriber;

		/**
		 * UnicastRemoteObject's constructor exports the object on an anonymous port, which is why
		 * this constructor can throw RemoteException.
		 */
		RemoteSubscriber(SubscriberInterface si) throws RemoteException {
			subscriber = si;
		}

		public void notify(EventInterface evt) {
			// Runs on an RMI thread and calls the local subscriber directly.
			subscriber.notify(evt);
		}

		public void notify(EventInterface[] evtList) {
			subscriber.notify(evtList);
		}
	}
}
