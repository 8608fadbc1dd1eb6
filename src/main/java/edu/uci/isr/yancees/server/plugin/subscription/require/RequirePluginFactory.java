/*
 * Lets the server turn a require element into a RequirePlugin, which reads the element's trimmed
 * text as an attribute name or * and hands FilterPlugin a matching filter. getTags names the one
 * tag, and createNewSharedInstance returns null, so only per-subscription instances exist.
 */
package edu.uci.isr.yancees.server.plugin.subscription.require;

import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.SubscriptionInterface;
import edu.uci.isr.yancees.plugin.MOPluginFactoryInterface;
import edu.uci.isr.yancees.plugin.MOPluginInterface;
import edu.uci.isr.yancees.plugin.MOSharedPluginInterface;
import edu.uci.isr.yancees.plugin.PluginFactoryException;

import org.w3c.dom.Node;

/**
 * Factory for the "require" tag; each call builds a new RequirePlugin.
 */
public class RequirePluginFactory implements MOPluginFactoryInterface {

	String[] tagsList = { "require" };

	public String[] getTags() {
		return tagsList;
	}

	public MOPluginInterface createNewInstance(SubscriberInterface si, SubscriptionInterface sub,
			Node subTree) throws PluginFactoryException {
		// The whole subtree is passed, but RequirePlugin reads only its text content.
		return new RequirePlugin(si, sub, subTree);
	}

	/**
	 * No shared instance exists.
	 */
	public MOSharedPluginInterface createNewSharedInstance(SubscriberInterface si, SubscriptionInterface sub,
			Node subTree) throws PluginFactoryException {
		return null;
	}
}
