/*
 * Checked exception for message text that cannot be parsed, carrying only a message.
 */
package edu.uci.isr.yancees.core;

public class MessageParsingException extends Exception {

	public MessageParsingException(String message) {
		super(message);
	}
}
