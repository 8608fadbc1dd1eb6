package edu.uci.isr.yancees.server.plugin.protocol.tuplespace;

import edu.uci.isr.yancees.server.service.edemtuplespace.ITSTrigger;
import edu.uci.isr.yancees.server.service.edemtuplespace.ITupleRecord;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A client's listener of the triggers it adds through the tuple space protocol.
 */
public interface IRemoteTSTriggerListener extends Remote {

	public void conditionMatch(ITSTrigger condition, ITupleRecord record) throws RemoteException;
}
