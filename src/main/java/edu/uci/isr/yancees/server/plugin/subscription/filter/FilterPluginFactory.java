/*
 * Maps the filter subscription tag to a FilterPlugin, creating a separate plugin on each
 * createNewInstance call and never a shared one.
 */
package edu.uci.isr.yancees.server.plugin.subscription.filter;

import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.SubscriptionInterface;
import edu.uci.isr.yancees.plugin.MOPluginFactoryInterface;
import edu.uci.isr.yancees.plugin.MOPluginInterface;
import edu.uci.isr.yancees.plugin.MOSharedPluginInterface;
import edu.uci.isr.yancees.plugin.PluginFactoryException;

import org.w3c.dom.Node;

public class FilterPluginFactory implements MOPluginFactoryInterface {

	String[] tagsList = { "filter" };
	
	public FilterPluginFactory(){
		super();
	}
	
	
	@Override
	public String[] getTags() {
		// Hands out the field array itself, so edits by a caller alter the tags this factory
		// reports.
		return tagsList;
	}

	@Override
	public MOPluginInterface createNewInstance(SubscriberInterface si, SubscriptionInterface sub,
			Node subTree) throws PluginFactoryException {
		
		// The plugin gets the subscriber, subscription and tag subtree unchanged, and any
		// PluginFactoryException it throws reaches the caller.
		return new FilterPlugin(si, sub, subTree);
	}
	
	@Override
	public MOSharedPluginInterface createNewSharedInstance(SubscriberInterface si, SubscriptionInterface sub,
			Node subTree) throws PluginFactoryException {

		// return null since there is no shared plugin
		return null;
	}

}
