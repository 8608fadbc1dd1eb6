/*
 * Creates one tuple space protocol plug-in for each subscriber and offers it under the single tag
 * "tuplespace".
 */
package edu.uci.isr.yancees.server.plugin.protocol.tuplespace;

import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.plugin.PluginFactoryException;
import edu.uci.isr.yancees.plugin.ProtocolPluginFactoryInterface;
import edu.uci.isr.yancees.plugin.ProtocolPluginInterface;

import java.rmi.RemoteException;

/**
 * Factory for the tuple space protocol plugin.
 *
 * @see edu.uci.isr.yancees.plugin.ProtocolPluginFactoryInterface
 */
public class TupleSpaceProtocolPluginFactory implements ProtocolPluginFactoryInterface {

	/** Protocol name. */
	public static final String PROTOCOL_NAME = "tuplespace";

	String[] tagsList = { PROTOCOL_NAME };

	public String[] getTags() {
		return tagsList;
	}

	/**
	 * A RemoteException from the constructor, such as a missing tuplespace.service, becomes a
	 * PluginFactoryException that keeps only its message.
	 */
	public ProtocolPluginInterface createNewInstance(SubscriberInterface si) throws PluginFactoryException {
		try {
			return new RemoteTupleSpaceProtocolPluginImplementation(si);
		} catch (RemoteException e) {
			throw new PluginFactoryException("TupleSpaceProtocolPluginFactory: " + e.getMessage());
		}
	}
}
