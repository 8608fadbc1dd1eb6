package edu.uci.isr.yancees.dispatcher;

import edu.uci.isr.yancees.EventInterface;

/**
 * Receives the events of the dispatcher that match its subscriptions.
 */
public interface EventDispatcherListenerInterface {

	public void receiveDispatcherNotification(EventInterface evt);

	public void receiveDispatcherNotification(EventInterface[] evtList);
}
