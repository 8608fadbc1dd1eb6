package edu.uci.isr.yancees.plugin;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.SubscriberInterface;
import edu.uci.isr.yancees.SubscriptionInterface;

import java.util.ArrayList;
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
	/** The plug-ins built from the claimed child elements, in document order. */
	protected List children = new ArrayList();

	public AbstractMOPlugin(SubscriberInterface si, SubscriptionInterface sub, Node subTree) {
		this.subscriber = si;
		this.subscription = sub;
		this.subTree = subTree;
	}

	public void setParent(MOPluginInterface parent) {
		this.parent = parent;
	}

	public void addChild(MOPluginInterface child) {
		children.add(child);
	}

	public void terminateSession() {
	}

	protected void publishOutput(EventInterface evt) {
		if (parent != null) {
			parent.receivePluginNotification(evt, this);
		} else {
			subscriber.notify(evt);
		}
	}

	protected void publishOutput(EventInterface[] evtList) {
		if (parent != null) {
			parent.receivePluginNotification(evtList, this);
		} else {
			subscriber.notify(evtList);
		}
	}
}
