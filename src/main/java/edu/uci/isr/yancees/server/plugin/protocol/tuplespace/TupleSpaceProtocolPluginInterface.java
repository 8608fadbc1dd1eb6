package edu.uci.isr.yancees.server.plugin.protocol.tuplespace;

import edu.uci.isr.yancees.server.service.edemtuplespace.ITSTrigger;
import edu.uci.isr.yancees.server.service.edemtuplespace.TSException;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The tuple space as a client sees it through the tuple space protocol; the triggers a client adds
 * call its remote listener.
 */
public interface TupleSpaceProtocolPluginInterface extends Remote {

	public void addTrigger(IRemoteTSTriggerListener listener, ITSTrigger trigger) throws TSException, RemoteException;

	public int getInt(String key) throws TSException, RemoteException;

	/**
	 * The tuple of key as text, or null when there is none.
	 */
	public String getString(String key) throws TSException, RemoteException;

	public void removeAllTriggers(IRemoteTSTriggerListener listener) throws TSException, RemoteException;

	public void removeTrigger(IRemoteTSTriggerListener listener, ITSTrigger trigger) throws TSException, RemoteException;

	public void removeTuple(String key) throws RemoteException;

	public void setTuple(String key, int value) throws RemoteException;

	public void setTuple(String key, String value) throws RemoteException;
}
