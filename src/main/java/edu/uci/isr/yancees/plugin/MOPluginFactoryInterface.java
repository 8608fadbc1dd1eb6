package edu.uci.isr.yancees.plugin;

import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.SubscriptionInterface;

import org.w3c.dom.Node;

/**
 * Builds the subscription plug-ins of the subscription elements whose tags getTags gives.
 */
public interface MOPluginFactoryInterface {

	public String[] getTags();

	public MOPluginInterface createNewInstance(SubscriberInterface si, SubscriptionInterface sub, Node subTree) throws PluginFactoryException;

	public MOSharedPluginInterface createNewSharedInstance(SubscriberInterface si, SubscriptionInterface sub, Node subTree) throws PluginFactoryException;
}
