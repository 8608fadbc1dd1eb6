package edu.uci.isr.yancees.plugin;

import edu.uci.isr.yancees.SubscriberInterface;

/**
 * Builds the protocol plug-ins of the protocol names that getTags gives.
 */
public interface ProtocolPluginFactoryInterface {

	public String[] getTags();

	public ProtocolPluginInterface createNewInstance(SubscriberInterface si) throws PluginFactoryException;
}
