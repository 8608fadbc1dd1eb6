package edu.uci.isr.yancees.dispatcher;

/**
 * Maps the server's events and subscriptions onto one event service. The configuration names the
 * adapter class; it is built with its address (a String constructor) or with none.
 */
public interface EventDispatcherAdapterInterface extends EventDispatcherInterface {

	public String getAdapterName();
}
