/*
 * Declares what a client asks of the server: connecting a subscriber to a protocol plug-in, shared
 * or built for it alone, and disconnecting it. Clients also publish events singly or as an array,
 * subscribe and unsubscribe a subscriber with a message or wholly, and shut down, suspend or
 * resume the server. Every operation reports failure as YanceesException.
 */
package edu.uci.isr.yancees;

import edu.uci.isr.yancees.plugin.ProtocolPluginInterface;

/**
 * What a client program can ask of the notification server.
 */
public interface YanceesInterface {

	public ProtocolPluginInterface connectToSharedProtocol(String protocolID, SubscriberInterface subscriber) throws YanceesException;

	public ProtocolPluginInterface connectToNewProtocol(String protocolID, SubscriberInterface subscriber) throws YanceesException;

	public void disconnectFromProtocol(String protocolID, SubscriberInterface subscriber) throws YanceesException;

	public void publish(EventInterface event) throws YanceesException;

	public void publishBuffer(EventInterface[] events) throws YanceesException;

	public void subscribe(MessageInterface message, SubscriberInterface subscriber) throws YanceesException;

	public void unsubscribe(SubscriberInterface subscriber) throws YanceesException;

	public void unsubscribe(SubscriberInterface subscriber, MessageInterface message) throws YanceesException;

	public void shutdownYancees() throws YanceesException;

	public void suspendYancees() throws YanceesException;

	public void resumeYancees() throws YanceesException;
}
