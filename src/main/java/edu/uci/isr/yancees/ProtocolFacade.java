/*
 * Gives one shared entry point for getting and releasing protocol plugins by delegating to a
 * ProtocolManager. The single instance is created on the first getInstance call. protocolManager
 * stays null until setProtocolManager is called, so calls made before that end in
 * NullPointerException. Manager errors come back as YanceesException carrying the manager's
 * message.
 */
package edu.uci.isr.yancees;

import edu.uci.isr.yancees.core.ProtocolManager;
import edu.uci.isr.yancees.core.ProtocolManagerException;
import edu.uci.isr.yancees.plugin.ProtocolPluginInterface;

public class ProtocolFacade {
	
	static ProtocolFacade myInstance;
	private ProtocolManager protocolManager = null;
	
	protected static ProtocolFacade getInstance(){
		if(myInstance == null){
			myInstance = new ProtocolFacade();
		}
		return myInstance;
	}
	private ProtocolFacade(){}
	
	public synchronized ProtocolPluginInterface connectToSharedProtocol
	(String protocolId, SubscriberInterface si) throws YanceesException{
		ProtocolPluginInterface plugin;
		try {
			// Asks the manager for a plugin instance it may share across subscribers, whereas
			// connectToNewProtocol asks for an unshared one.
			plugin = protocolManager.getSharedPluginInstance(protocolId, si);
		} catch (ProtocolManagerException e) {
			e.printStackTrace();
			throw new YanceesException("ProtocolFacade: could not create plugin: " + e);
		}
		return plugin;
	}
	public synchronized ProtocolPluginInterface connectToNewProtocol
	(String protocolId, SubscriberInterface si) throws YanceesException{
		ProtocolPluginInterface plugin;
		
		try {
			plugin = protocolManager.getNewUnsharedPluginInstance(protocolId, si);
		} catch (ProtocolManagerException e) {
			e.printStackTrace();
			throw new YanceesException("ProtocolFacade: could not create plugin: " + e);
		}
		return plugin;
	
	}
	public void disconnectFromProtocol(String protocolId, SubscriberInterface si) throws YanceesException{
		//Unsubscribes the subscriber from the specified protocol; the manager then shuts down
		//each plugin that no other subscriber uses.
		try {
			protocolManager.disconnect(protocolId, si);
		} catch (ProtocolManagerException e) {
			// Unlike the connect methods, this keeps only the message and prints no stack trace.
			throw new YanceesException("ProtocolFacade: could not disconnect: " + e.getMessage());
		}
	}
	
	protected void setProtocolManager(ProtocolManager pm){
		this.protocolManager  = pm;
	}
}
