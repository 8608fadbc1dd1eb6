/*
 * Maps the stateFilter subscription tag to a StateFilterPlugin, building a new plugin on each
 * createNewInstance call and never a shared one.
 */
package edu.uci.isr.yancees.server.plugin.subscription.edemstatefilter;

import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.SubscriptionInterface;
import edu.uci.isr.yancees.plugin.MOPluginFactoryInterface;
import edu.uci.isr.yancees.plugin.MOPluginInterface;
import edu.uci.isr.yancees.plugin.MOSharedPluginInterface;
import edu.uci.isr.yancees.plugin.PluginFactoryException;

import org.w3c.dom.Node;

public class StateFilterPluginFactory implements MOPluginFactoryInterface {

	String[] tagsList = { "stateFilter" };
	
	public StateFilterPluginFactory(){
		super();
	}
	
	
	@Override
	public String[] getTags() {
		// Returns the field array itself, not a copy, so a caller that edits it changes the tags
		// this factory reports.
		return tagsList;
	}

	@Override
	public MOPluginInterface createNewInstance(SubscriberInterface si, SubscriptionInterface sub,
			Node subTree) throws PluginFactoryException {
		
		// A missing tuplespace.service or an unparsable state filter makes the constructor throw
		// PluginFactoryException, which passes straight to the caller.
		return new StateFilterPlugin(si, sub, subTree);
	}
	
	@Override
	public MOSharedPluginInterface createNewSharedInstance(SubscriberInterface si, SubscriptionInterface sub,
			Node subTree) throws PluginFactoryException {

		// return null since there is no shared plugin
		return null;
	}

}
