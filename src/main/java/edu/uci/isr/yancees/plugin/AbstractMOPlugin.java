package edu.uci.isr.yancees.plugin;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.SubscriptionInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Base of the subscription plug-ins. Output goes to the parent plug-in, or to the subscriber when
 * this plug-in is at the top of its subscription's tree.
 */
public abstract class AbstractMOPlugin implements MOPluginInterface {

	protected SubscriberInterface subscriber;
	protected SubscriptionInterface subscription;
	protected Node subTree;
	private MOPluginInterface parent = null;
	/** Output published before setParent, delivered by it. */
	private List held = new ArrayList();
	/** The plug-ins built from the claimed child elements, in document order. */
	protected List children = new ArrayList();

	public AbstractMOPlugin(SubscriberInterface si, SubscriptionInterface sub, Node subTree) {
		this.subscriber = si;
		this.subscription = sub;
		this.subTree = subTree;
	}

	/**
	 * Places the plug-in in its subscription's tree (a null parent: at the top) and hands on the
	 * output it published before that, such as a state that already held when it was built.
	 */
	public void setParent(MOPluginInterface parent) {
		List early;
		synchronized (this) {
			this.parent = parent;
			early = held;
			held = null;
		}
		for (Iterator i = early.iterator(); i.hasNext();) {
			Object output = i.next();
			if (output instanceof EventInterface) {
				publishOutput((EventInterface) output);
			} else {
				publishOutput((EventInterface[]) output);
			}
		}
	}

	private synchronized boolean hold(Object output) {
		if (held != null) {
			held.add(output);
		}
		return held != null;
	}

	public void addChild(MOPluginInterface child) {
		children.add(child);
	}

	public void terminateSession() {
	}

	protected void publishOutput(EventInterface evt) {
		if (hold(evt)) {
			return;
		}
		if (parent != null) {
			parent.receivePluginNotification(evt, this);
		} else {
			subscriber.notify(evt);
		}
	}

	protected void publishOutput(EventInterface[] evtList) {
		if (hold(evtList)) {
			return;
		}
		if (parent != null) {
			parent.receivePluginNotification(evtList, this);
		} else {
			subscriber.notify(evtList);
		}
	}
}
