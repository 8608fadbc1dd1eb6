/*
 * Checked exception reporting a failure of the event dispatcher, carrying only a message.
 */
package edu.uci.isr.yancees.dispatcher;

public class DispatcherException extends Exception {

	public DispatcherException(String message) {
		super(message);
	}
}
