/*
 * Publishes events and matches them to listeners through subscriptions. The listener object is the
 * handle for removing one or all of its subscriptions and for suspending or resuming its delivery.
 * Every operation reports failure as DispatcherException.
 */
package edu.uci.isr.yancees.dispatcher;

import edu.uci.isr.yancees.EventInterface;
import edu.uci.isr.yancees.SubscriptionInterface;

/**
 * The event dispatcher of the server, as plug-ins and the server see it: the configured adapter.
 */
public interface EventDispatcherInterface {

	public void publish(EventInterface e) throws DispatcherException;

	public void subscribe(SubscriptionInterface sub, EventDispatcherListenerInterface li) throws DispatcherException;

	public void unsubscribe(SubscriptionInterface sub, EventDispatcherListenerInterface li) throws DispatcherException;

	public void unsubscribe(EventDispatcherListenerInterface li) throws DispatcherException;

	public void suspendDispatcher(EventDispatcherListenerInterface li) throws DispatcherException;

	public void resumeDispatcher(EventDispatcherListenerInterface li) throws DispatcherException;

	public void shutdownDispatcher() throws DispatcherException;
}
