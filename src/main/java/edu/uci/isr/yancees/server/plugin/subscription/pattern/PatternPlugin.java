package edu.uci.isr.yancees.server.plugin.subscription.pattern;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.SubscriptionInterface;
import edu.uci.isr.yancees.plugin.AbstractMOPlugin;
import edu.uci.isr.yancees.plugin.MOPluginInterface;
import edu.uci.isr.yancees.plugin.PluginFactoryException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Detects a pattern over the output of its children (filters, state filters), which are the
 * plug-ins built from its child elements in document order. The operation "sequence" publishes the
 * collected events once its children have delivered in that order, then starts again. An event of
 * the first child always starts a new sequence; an event of any other child out of order drops
 * what was collected.
 */
public class PatternPlugin extends AbstractMOPlugin {

	public static final String SEQUENCE = "sequence";

	private List collected = new ArrayList();

	public PatternPlugin(SubscriberInterface si, SubscriptionInterface sub, Node subTree) throws PluginFactoryException {
		super(si, sub, subTree);
		String operation = ((Element) subTree).getAttribute("operation");
		if (!SEQUENCE.equals(operation)) {
			throw new PluginFactoryException("PatternPlugin: unknown operation \"" + operation + "\"");
		}
	}

	public synchronized void receivePluginNotification(EventInterface evt, MOPluginInterface source) {
		int step = children.indexOf(source);
		if (step == 0) {
			collected.clear();
		} else if (step != collected.size()) {
			collected.clear();
			return;
		}
		collected.add(evt);
		if (collected.size() == children.size()) {
			EventInterface[] pattern = (EventInterface[]) collected.toArray(new EventInterface[collected.size()]);
			collected.clear();
			publishOutput(pattern);
		}
	}

	/**
	 * A child's batch counts as its events, one after another.
	 */
	public void receivePluginNotification(EventInterface[] evtList, MOPluginInterface source) {
		for (int i = 0; i < evtList.length; i++) {
			receivePluginNotification(evtList[i], source);
		}
	}
}
