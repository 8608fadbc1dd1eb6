/*
 * Turns a subscription's filter element into a subscription on the server's event dispatcher. The
 * public constructor serializes the subtree to XML text, and the protected one subscribes that
 * text with this plug-in as the listener. Each event or event list the dispatcher delivers is
 * published unchanged as output. terminateSession unsubscribes the plug-in.
 */
package edu.uci.isr.yancees.server.plugin.subscription.filter;

import edu.uci.isr.yancees.ArchitectureManager;
import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.GenericSubscription;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.SubscriptionInterface;
import edu.uci.isr.yancees.dispatcher.DispatcherException;
import edu.uci.isr.yancees.dispatcher.EventDispatcherInterface;
import edu.uci.isr.yancees.dispatcher.EventDispatcherListenerInterface;
import edu.uci.isr.yancees.plugin.AbstractMOPlugin;
import edu.uci.isr.yancees.plugin.MOPluginInterface;
import edu.uci.isr.yancees.plugin.PluginFactoryException;
import edu.uci.isr.yancees.util.DOMParser;

import org.w3c.dom.Node;

/**
 * Subscribes its filter element to the event dispatcher and publishes each matching event.
 */
public class FilterPlugin extends AbstractMOPlugin implements EventDispatcherListenerInterface {

	/**
	 * Field initializers run right after the super call, so the dispatcher is already set when the
	 * constructor body subscribes.
	 */
	private EventDispatcherInterface dispatcher = ArchitectureManager.getInstance().getEventDispatcher();

	public FilterPlugin(SubscriberInterface si, SubscriptionInterface sub, Node subTree) throws PluginFactoryException {
		this(si, sub, subTree, DOMParser.toXMLText(subTree));
	}

	/**
	 * Subscribes the given filter element text in place of the subtree.
	 */
	protected FilterPlugin(SubscriberInterface si, SubscriptionInterface sub, Node subTree, String filter) throws PluginFactoryException {
		super(si, sub, subTree);
		try {
			// A subscription failure becomes a PluginFactoryException, so the plug-in is never
			// created without its subscription.
			dispatcher.subscribe(new GenericSubscription(filter), this);
		} catch (DispatcherException e) {
			throw new PluginFactoryException("FilterPlugin: could not subscribe filter: " + e.getMessage());
		}
	}

	public void receiveDispatcherNotification(EventInterface evt) {
		publishOutput(evt);
	}

	public void receiveDispatcherNotification(EventInterface[] evtList) {
		publishOutput(evtList);
	}

	/**
	 * A filter takes its input from the dispatcher alone.
	 */
	public void receivePluginNotification(EventInterface evt, MOPluginInterface source) {
	}

	public void receivePluginNotification(EventInterface[] evtList, MOPluginInterface source) {
	}

	public void terminateSession() {
		try {
			// A failed unsubscribe is printed, not thrown, so ending the session still completes.
			dispatcher.unsubscribe(this);
		} catch (DispatcherException e) {
			System.out.println("FilterPlugin: could not unsubscribe: " + e.getMessage());
		}
	}
}
