package edu.uci.isr.yancees.server.plugin.subscription.edemstatefilter;

import edu.uci.isr.yancees.plugin.MOPluginFactoryInterface;
import edu.uci.isr.yancees.plugin.MOPluginInterface;
import edu.uci.isr.yancees.plugin.MOSharedPluginInterface;
import edu.uci.isr.yancees.plugin.PluginFactoryException;

import org.w3c.dom.Node;

public class StateFilterPluginFactory implements MOPluginFactoryInterface {
	/**
	 * StateFilterPlugin only accepts elements named stateFilter, with or without a namespace
	 * prefix.
	 */
	String[] tagsList = {"stateFilter"};
	
	public String[] getTags() {
		return tagsList;
	}

	public MOPluginInterface createNewInstance(Node subtree)
			throws PluginFactoryException {
		return new StateFilterPlugin(subtree);
	}

	public MOSharedPluginInterface createNewSharedInstance(Node subtree)
			throws PluginFactoryException {
		// No shared instance is provided; only createNewInstance builds plugins.
		return null;
	}
}
