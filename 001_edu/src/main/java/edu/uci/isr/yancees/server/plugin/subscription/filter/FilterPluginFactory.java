package edu.uci.isr.yancees.server.plugin.subscription.filter;

import edu.uci.isr.yancees.plugin.MOPluginFactoryInterface;
import edu.uci.isr.yancees.plugin.MOPluginInterface;
import edu.uci.isr.yancees.plugin.MOSharedPluginInterface;
import edu.uci.isr.yancees.plugin.PluginFactoryException;

import org.w3c.dom.Node;

public class FilterPluginFactory implements MOPluginFactoryInterface {
	/**
	 * Each createNewInstance call builds a separate FilterPlugin for a "filter" subtree.
	 */
	String[] tagsList = {"filter"};
	public String[] getTags() {
		return tagsList;
	}

	public MOPluginInterface createNewInstance(Node subtree)
			throws PluginFactoryException {
		return new FilterPlugin(subtree);
	}

	public MOSharedPluginInterface createNewSharedInstance(Node subtree)
			throws PluginFactoryException {
		// No shared instance is provided for this tag.
		return null;
	}
}
