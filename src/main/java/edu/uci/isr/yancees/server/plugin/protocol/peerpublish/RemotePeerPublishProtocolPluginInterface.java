package edu.uci.isr.yancees.server.plugin.protocol.peerpublish;

import edu.uci.isr.yancees.EventInterface;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The peerpublish protocol: peers publish events, one at a time or as a list, through the server's
 * event dispatcher.
 */
public interface RemotePeerPublishProtocolPluginInterface extends Remote {

	public void publishEventFromPeer(EventInterface ei) throws RemoteException;

	public void publishEventsFromPeer(EventInterface[] eis) throws RemoteException;
}
