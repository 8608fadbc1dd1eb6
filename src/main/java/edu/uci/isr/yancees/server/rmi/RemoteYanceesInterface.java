/*
 * Remote contract for the event service: it connects subscribers to protocols, publishes single
 * events or buffers, manages subscriptions and controls the server's run state. Every method can
 * fail with the service's own YanceesException or with RemoteException.
 */
package edu.uci.isr.yancees.server.rmi;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.MessageInterface;
import edu.uci.isr.yancees.YanceesException;

public interface RemoteYanceesInterface extends java.rmi.Remote
{
	public static final String RMI_LOOKUP_NAME = "Yancees";

	/**
	 * connectToSharedProtocol and connectToNewProtocol have identical parameters and differ only
	 * in name, so the caller picks the behavior by which one it calls.
	 */
	public RemoteProtocolPluginInterface connectToSharedProtocol(String protocolID, RemoteSubscriberInterface subscriber) throws YanceesException, java.rmi.RemoteException;

	public RemoteProtocolPluginInterface connectToNewProtocol(String protocolID, RemoteSubscriberInterface subscriber) throws YanceesException, java.rmi.RemoteException;

	public void disconnectFromProtocol(String protocolID, RemoteSubscriberInterface subscriber) throws YanceesException, java.rmi.RemoteException;

	public void publish(EventInterface event) throws YanceesException, java.rmi.RemoteException;

	public void publishBuffer(EventInterface[] events) throws YanceesException, java.rmi.RemoteException;

	public void subscribe(MessageInterface message, RemoteSubscriberInterface subscriber) throws YanceesException, java.rmi.RemoteException;

	public void unsubscribe(RemoteSubscriberInterface subscriber) throws YanceesException, java.rmi.RemoteException;

	/**
	 * The parameter order is subscriber then message, the reverse of subscribe.
	 */
	public void unsubscribe(RemoteSubscriberInterface subscriber, MessageInterface message) throws YanceesException, java.rmi.RemoteException;

	public void shutdownYancees() throws YanceesException, java.rmi.RemoteException;

	public void suspendYancees() throws YanceesException, java.rmi.RemoteException;

	public void resumeYancees() throws YanceesException, java.rmi.RemoteException;
}
