/*
 * Lets the server turn a pattern element of a subscription into a plug-in. getTags names the one
 * tag this factory answers for, and createNewInstance hands the element's DOM subtree to
 * PatternPlugin, whose constructor accepts only the sequence operation. createNewSharedInstance
 * returns null, so only per-subscription instances exist.
 */
package edu.uci.isr.yancees.server.plugin.subscription.pattern;

import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.SubscriptionInterface;
import edu.uci.isr.yancees.plugin.MOPluginFactoryInterface;
import edu.uci.isr.yancees.plugin.MOPluginInterface;
import edu.uci.isr.yancees.plugin.MOSharedPluginInterface;
import edu.uci.isr.yancees.plugin.PluginFactoryException;

import org.w3c.dom.Node;

/**
 * Factory for the "pattern" tag; each call builds a new PatternPlugin.
 */
public class PatternPluginFactory implements MOPluginFactoryInterface {

	String[] tagsList = { "pattern" };

	public String[] getTags() {
		return tagsList;
	}

	public MOPluginInterface createNewInstance(SubscriberInterface si, SubscriptionInterface sub,
			Node subTree) throws PluginFactoryException {
		// A PluginFactoryException from the constructor reaches the caller unchanged; the server's
		// build step wraps it in a YanceesException.
		return new PatternPlugin(si, sub, subTree);
	}

	/**
	 * No shared instance exists.
	 */
	public MOSharedPluginInterface createNewSharedInstance(SubscriberInterface si, SubscriptionInterface sub,
			Node subTree) throws PluginFactoryException {
		return null;
	}
}
