package edu.uci.isr.yancees.plugin;

import java.rmi.RemoteException;

/**
 * A protocol plug-in that a client connects to by name. Plug-ins are remote objects, so their
 * members may fail in transport.
 */
public interface ProtocolPluginInterface {

	public long getId() throws RemoteException;

	public String getTag() throws RemoteException;
}
