package edu.uci.isr.yancees.plugin;

import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.server.rmi.RemoteProtocolPluginInterface;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Base of the protocol plug-ins: a remote object, exported when it is made, that serves the
 * subscriber that connected to it.
 */
public abstract class RemoteAbstractProtocolPlugin extends UnicastRemoteObject implements RemoteProtocolPluginInterface {

	private static long idCounter = 0;

	private long id;
	private String tag;
	protected SubscriberInterface subscriber;

	public RemoteAbstractProtocolPlugin(SubscriberInterface si) throws RemoteException {
		super();
		synchronized (RemoteAbstractProtocolPlugin.class) {
			id = ++idCounter;
		}
		subscriber = si;
	}

	public long getId() {
		return id;
	}

	public String getTag() {
		return tag;
	}

	/**
	 * Set by the protocol manager to the protocol name the plug-in was built for.
	 */
	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Called by the protocol manager when the last subscriber of the plug-in disconnects.
	 */
	public void shutdown() {
	}
}
