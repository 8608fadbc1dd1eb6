package edu.uci.isr.yancees.server.service.edemtuplespace;

import edu.uci.isr.yancees.server.service.ServiceInterface;

/**
 * A space of tuples, one int or string value per key, with triggers on them. The server registers
 * it as tuplespace.service.
 */
public interface ITupleSpace extends ServiceInterface {

	/**
	 * Sets or replaces the tuple of key, then calls the listeners of the triggers on key that the
	 * new tuple meets, before it returns.
	 */
	public void setTuple(String key, String value);

	public void setTuple(String key, int value);

	/**
	 * The tuple of key as text (an int tuple as its decimal text), or null when there is none.
	 */
	public String getString(String key);

	/**
	 * The int tuple of key; a missing key or a string tuple raises TSException.
	 */
	public int getInt(String key) throws TSException;

	/**
	 * Removes the tuple of key, if there is one.
	 */
	public void removeTuple(String key);

	/**
	 * Registers the trigger for the listener and calls the listener at once if the current tuple
	 * meets it.
	 */
	public void addTrigger(ITSTriggerListener listener, ITSTrigger trigger) throws TSException;

	public void removeTrigger(ITSTriggerListener listener, ITSTrigger trigger) throws TSException;

	public void removeAllTriggers(ITSTriggerListener listener) throws TSException;
}
