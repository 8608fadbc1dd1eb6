package edu.uci.isr.yancees;

import edu.uci.isr.yancees.core.ProtocolManager;
import edu.uci.isr.yancees.core.ProtocolManagerException;
import edu.uci.isr.yancees.plugin.ProtocolPluginInterface;

public class ProtocolFacade {
	
	static ProtocolFacade myInstance;
	/**
	 * Must be set through setProtocolManager before either connect method is called.
	 */
	private ProtocolManager protocolManager = null;
	
	/**
	 * Lazily creates the single instance on first call.
	 */
	protected static ProtocolFacade getInstance(){
		if(myInstance == null){
			myInstance = new ProtocolFacade();
		}
		return myInstance;
	}
	private ProtocolFacade(){}
	
	/**
	 * Gives back the shared plugin instance for protocolId. Manager errors are printed and
	 * rethrown as YanceesException.
	 */
	public synchronized ProtocolPluginInterface connectToSharedProtocol
	(String protocolId, SubscriberInterface si) throws YanceesException{
		ProtocolPluginInterface plugin;
		try {
			plugin = protocolManager.getSharedPluginInstance(protocolId, si);
		} catch (ProtocolManagerException e) {
			e.printStackTrace();
			throw new YanceesException("ProtocolFacade: could not create plugin: " + e);
		}
		return plugin;
	}
	/**
	 * Unlike connectToSharedProtocol, this asks the manager for a new unshared plugin instance on
	 * each call.
	 */
	public synchronized ProtocolPluginInterface connectToNewProtocol
	(String protocolId, SubscriberInterface si) throws YanceesException{
		ProtocolPluginInterface plugin;
		
		try {
			plugin = protocolManager.getNewUnsharedPluginIntance(protocolId, si);
		} catch (ProtocolManagerException e) {
			e.printStackTrace();
			throw new YanceesException("ProtocolFacade: could not create plugin: " + e);
		}
		return plugin;
	
	}
	public void disconnectFromProtocol(String protocolId, SubscriberInterface si) throws YanceesException{
		//TODO: To implement this, we need to unsubscribe the subscriber from the specified
		//protocol and after that, check it the protocol plugin is being used by other subscribers.
		//Shutdown the plugin only if it is not used.
	}
	
	protected void setProtocolManager(ProtocolManager pm){
		this.protocolManager  = pm;
	}
}
