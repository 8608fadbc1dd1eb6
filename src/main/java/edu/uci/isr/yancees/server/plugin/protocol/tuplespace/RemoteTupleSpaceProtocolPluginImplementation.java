/*
 * Connects a client's remote tuple space calls to the server's tuple space service. Tuple reads
 * and writes pass straight through to the service. Triggers go through a different path, because
 * the service registers only local ITSTriggerListener objects. Each remote listener therefore gets
 * one local listener that forwards to it, and the listeners map holds these pairs. addTrigger
 * creates and stores the local listener on first use, and the remove methods look it up through
 * local(). shutdown removes the triggers of every stored listener and then empties the map.
 */
package edu.uci.isr.yancees.server.plugin.protocol.tuplespace;

import edu.uci.isr.yancees.ArchitectureManager;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.plugin.RemoteAbstractProtocolPlugin;
import edu.uci.isr.yancees.server.service.ServiceInterface;
import edu.uci.isr.yancees.server.service.edemtuplespace.ITSTrigger;
import edu.uci.isr.yancees.server.service.edemtuplespace.ITSTriggerListener;
import edu.uci.isr.yancees.server.service.edemtuplespace.ITupleRecord;
import edu.uci.isr.yancees.server.service.edemtuplespace.ITupleSpace;
import edu.uci.isr.yancees.server.service.edemtuplespace.TSException;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Tuple space protocol plugin: gives a client the shared tuple space service (tuplespace.service).
 * Each remote trigger listener of the client is registered with the service through one local
 * listener that forwards the calls to it.
 */
public class RemoteTupleSpaceProtocolPluginImplementation extends RemoteAbstractProtocolPlugin
	implements TupleSpaceProtocolPluginInterface {

	private ITupleSpace tspace;
	/** The local listener of each remote listener. */
	private HashMap listeners = new HashMap();

	public RemoteTupleSpaceProtocolPluginImplementation(SubscriberInterface si) throws RemoteException {
		super(si);
		ServiceInterface service = ArchitectureManager.getInstance().getServiceManager().getServiceByName("tuplespace.service");
		if (!(service instanceof ITupleSpace)) {
			// Unexports this object with force before failing, so a refused plug-in does not stay
			// exported.
			unexportObject(this, true);
			throw new RemoteException("RemoteTupleSpaceProtocolPluginImplementation: service tuplespace.service not found");
		}
		tspace = (ITupleSpace) service;
	}

	public void setTuple(String key, String value) {
		tspace.setTuple(key, value);
	}

	public void setTuple(String key, int value) {
		tspace.setTuple(key, value);
	}

	public String getString(String key) {
		return tspace.getString(key);
	}

	public int getInt(String key) throws TSException {
		return tspace.getInt(key);
	}

	public void removeTuple(String key) {
		tspace.removeTuple(key);
	}

	public void addTrigger(final IRemoteTSTriggerListener listener, ITSTrigger trigger) throws TSException {
		ITSTriggerListener local;
		// The lock makes concurrent addTrigger calls for the same remote listener share one local
		// listener. A second trigger for that listener reuses the existing wrapper.
		synchronized (listeners) {
			local = (ITSTriggerListener) listeners.get(listener);
			if (local == null) {
				local = new ITSTriggerListener() {
					public void conditionMatch(ITSTrigger condition, ITupleRecord record) {
						try {
							listener.conditionMatch(condition, record);
						} catch (RemoteException e) {
							// A failed remote call is printed and dropped, so the exception never
							// reaches the service's notification code.
							System.out.println("RemoteTupleSpaceProtocolPluginImplementation: could not notify trigger listener: " + e);
						}
					}
				};
				listeners.put(listener, local);
			}
		}
		// Registration runs outside the lock, and the map entry stays even if the service rejects
		// this trigger.
		tspace.addTrigger(local, trigger);
	}

	public void removeTrigger(IRemoteTSTriggerListener listener, ITSTrigger trigger) throws TSException {
		tspace.removeTrigger(local(listener), trigger);
	}

	public void removeAllTriggers(IRemoteTSTriggerListener listener) throws TSException {
		// The map entry is kept, so a later addTrigger for this listener reuses the same local
		// listener.
		tspace.removeAllTriggers(local(listener));
	}

	/**
	 * Removes the triggers that this plug-in added to the tuple space.
	 */
	public void shutdown() {
		synchronized (listeners) {
			for (Iterator i = listeners.values().iterator(); i.hasNext();) {
				try {
					tspace.removeAllTriggers((ITSTriggerListener) i.next());
				} catch (TSException e) {
					// the client removed them already
				}
			}
			// The map is cleared after the loop, so any later remove call for a listener fails in
			// local() with a TSException.
			listeners.clear();
		}
	}

	/**
	 * Unlike addTrigger, this never creates a wrapper. A listener that added no trigger here gets
	 * a TSException instead of a null passed to the service.
	 */
	private ITSTriggerListener local(IRemoteTSTriggerListener listener) throws TSException {
		synchronized (listeners) {
			ITSTriggerListener local = (ITSTriggerListener) listeners.get(listener);
			if (local == null) {
				throw new TSException("RemoteTupleSpaceProtocolPluginImplementation: the listener added no trigger here");
			}
			return local;
		}
	}
}
