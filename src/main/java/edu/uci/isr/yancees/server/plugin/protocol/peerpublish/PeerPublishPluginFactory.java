/*
 * Creates the peer-publish protocol plugin for a subscriber and reports the one tag taken from
 * PROTOCOL_NAME when the factory is built.
 */
package edu.uci.isr.yancees.server.plugin.protocol.peerpublish;

import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.plugin.PluginFactoryException;
import edu.uci.isr.yancees.plugin.ProtocolPluginFactoryInterface;
import edu.uci.isr.yancees.plugin.ProtocolPluginInterface;

import java.rmi.RemoteException;

/**
 * Factory for the peerpublish protocol plugin.
 *  
 * @see edu.uci.isr.yancees.plugin.ProtocolPluginFactoryInterface
 */
public class PeerPublishPluginFactory
implements ProtocolPluginFactoryInterface {

    /** Protocol name.  */
    public static String PROTOCOL_NAME = "peerpublish";

    /** Protocol Tags. */
    String[] tagsList = {PeerPublishPluginFactory.PROTOCOL_NAME};

    
    /** Default constructor. */
    public PeerPublishPluginFactory(){
    }
    
    /** {@inheritDoc} */
    public ProtocolPluginInterface createNewInstance(
		SubscriberInterface si) throws PluginFactoryException {
    	// Starts as null so that when the constructor throws RemoteException, the error is only
    	// printed and the caller gets null back, with no PluginFactoryException.
    	RemotePeerPublishProtocolPluginImplementation plugin = null;
    	try {
			plugin = new RemotePeerPublishProtocolPluginImplementation(si);
		} catch (RemoteException e) {
			System.out.println("Error when constructing the protocol pugin... ");
			e.printStackTrace();
		}
    	
    	return plugin;
    }

	/** {@inheritDoc}  */
	public String[] getTags() {
		// Returns the field's own array, so a caller writing into it changes this factory's tags.
		return tagsList;
	}
}
