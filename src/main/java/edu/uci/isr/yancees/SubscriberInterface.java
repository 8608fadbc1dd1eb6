package edu.uci.isr.yancees;

/**
 * Receives the output of a subscription: single events, or the events of a detected pattern.
 */
public interface SubscriberInterface {

	public void notify(EventInterface evt);

	public void notify(EventInterface[] evtList);
}
