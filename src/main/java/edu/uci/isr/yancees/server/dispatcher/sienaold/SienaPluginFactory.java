package edu.uci.isr.yancees.server.dispatcher.sienaold;

import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.SubscriptionInterface;
import edu.uci.isr.yancees.plugin.MOPluginFactoryInterface;
import edu.uci.isr.yancees.plugin.MOPluginInterface;
import edu.uci.isr.yancees.plugin.MOSharedPluginInterface;
import edu.uci.isr.yancees.plugin.PluginFactoryException;
import edu.uci.isr.yancees.server.plugin.subscription.filter.FilterPlugin;

import org.w3c.dom.Node;

/**
 * Creates the filter plug-in, which does the Siena plug-in's work, for the "filter" tag of a subscription.
 */
public class SienaPluginFactory implements MOPluginFactoryInterface {

	String[] tagsList = new String[] {"filter"};

	public String[] getTags() {
		return tagsList;
	}

	/**
	 * Create a single instance of the plugin
	 */
	public MOPluginInterface createNewInstance(SubscriberInterface si, SubscriptionInterface sub, Node subTree) throws  PluginFactoryException{
		return new FilterPlugin(si, sub, subTree);
	}

	/**
	 * Create a shared instance for the plugin
	 */
	public MOSharedPluginInterface createNewSharedInstance(SubscriberInterface si, SubscriptionInterface sub, Node subTree) throws PluginFactoryException{
		// Shared instances are not offered: this always returns null.
		return null;
	}


}
