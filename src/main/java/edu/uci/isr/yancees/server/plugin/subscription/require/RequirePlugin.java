package edu.uci.isr.yancees.server.plugin.subscription.require;

import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.SubscriptionInterface;
import edu.uci.isr.yancees.plugin.PluginFactoryException;
import edu.uci.isr.yancees.server.plugin.subscription.filter.FilterPlugin;

import org.w3c.dom.Node;

/**
 * Topic subscription: &lt;require&gt; count &lt;/require&gt; delivers every event that carries the
 * attribute count, and &lt;require&gt; * &lt;/require&gt; every event. It is the filter plug-in
 * with an ANY constraint on that attribute, or with no constraint.
 */
public class RequirePlugin extends FilterPlugin {

	public static final String ALL = "*";

	public RequirePlugin(SubscriberInterface si, SubscriptionInterface sub, Node subTree) throws PluginFactoryException {
		super(si, sub, subTree, toFilter(subTree.getTextContent().trim()));
	}

	private static String toFilter(String attribute) {
		if (ALL.equals(attribute)) {
			return "<filter/>";
		}
		return "<filter><ANY><name>" + attribute + "</name><value>" + ALL + "</value></ANY></filter>";
	}
}
