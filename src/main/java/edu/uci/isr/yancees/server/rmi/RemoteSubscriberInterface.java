package edu.uci.isr.yancees.server.rmi;

import edu.uci.isr.yancees.EventInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The callback that a client exports for each of its subscribers; the server delivers through it.
 */
public interface RemoteSubscriberInterface extends Remote {

	public void notify(EventInterface evt) throws RemoteException;

	public void notify(EventInterface[] evtList) throws RemoteException;
}
