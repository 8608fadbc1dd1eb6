package edu.uci.isr.yancees.plugin;

import edu.uci.isr.yancees.EventInterface;

/**
 * A subscription plug-in: one node of the plug-in tree built from a subscription. It receives the
 * output of its children and publishes its own output to its parent or, at the top, to the
 * subscriber.
 */
public interface MOPluginInterface {

	public void receivePluginNotification(EventInterface evt, MOPluginInterface source);

	public void receivePluginNotification(EventInterface[] evtList, MOPluginInterface source);

	public void setParent(MOPluginInterface parent);

	public void addChild(MOPluginInterface child);

	/**
	 * Called on every plug-in of a subscription when the subscription is removed.
	 */
	public void terminateSession();
}
